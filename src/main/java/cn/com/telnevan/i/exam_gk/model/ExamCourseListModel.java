/*
 * Fetches exam record lists and exam start pages as rx Observables instead of callbacks; both
 * requests are tagged with the model so BaseModel.onDestroy can cancel them.
 */
package cn.com.telnevan.i.exam_gk.model;

import cn.com.telnevan.i.exam_gk.bean.ExamRecord;
import cn.com.telnevan.i.okhttp.JsonConvert;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okrx.RxAdapter;

import rx.Observable;

public class ExamCourseListModel extends BaseModel {
    public Observable<ExamRecord> loadtestUrl(String getExamRecordUrlUrl) {
        // The empty braces make an anonymous subclass, which keeps ExamRecord as its generic
        // supertype where reflection can read it; the Observable emits the parsed ExamRecord.
        return ((GetRequest) OkGo.get(getExamRecordUrlUrl)
                .tag(this))
                .getCall(new JsonConvert<ExamRecord>() {
                         },
                        RxAdapter.<ExamRecord>create());
    }

    /**
     * Same request shape as loadtestUrl, but the body is emitted unparsed as a String.
     */
    public Observable<String> startExam(String getExamRecordUrlUrl) {
        return ((GetRequest) OkGo.get(getExamRecordUrlUrl)
                .tag(this))
                .getCall(new StringConvert() {
                         },
                        RxAdapter.<String>create());
    }
}
