/*
 * Loads article and news lists and reports them through a LoadDataListener, which has three
 * outcomes: a non-empty list, an empty result meaning everything is loaded, and failure. loadData
 * takes a URL built by the caller and sends network errors to an RxBus event instead of the
 * listener. getInformationList builds a paged request from a class id, a page index and a page
 * size.
 */
package cn.com.telnevan.i.model;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.ArticleGroup;
import cn.com.telnevan.i.bean.InformationBean;
import cn.com.telnevan.i.event.NetworkErrorEvent;
import cn.com.telnevan.i.listener.LoadDataListener;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.RxBus;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

public class InformationArticleModel extends BaseModel {
    public void loadData(String url,final LoadDataListener listener) {
        // The catch covers building and starting the request, and an exception there is reported
        // as a failure with no response.
        try{
            GetRequest request = OkGo.get(url);
            request.tag(this);
            request.execute(new JsonCallback<ArticleGroup>() {
                @Override
                public void onSuccess(ArticleGroup articleGroup, Call call, Response response) {
                    if (articleGroup != null && articleGroup.Success){
                        // An empty article list ends paging through onLoadAll instead of
                        // delivering an empty page.
                        if (articleGroup.articles.size() == 0){
                            listener.onLoadAll();
                        }else {
                            listener.onSuccess(articleGroup.articles);
                        }
                    }else{
                        listener.onFail(response);
                    }
                }

                @Override
                public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                    super.onError(call,response,e);
                    // The listener is not told of transport errors here. Subscribers get the
                    // response, the exception and the name of the page that raised it.
                    RxBus.getDefault().post(new NetworkErrorEvent(response,e,"InformationPageFragment"));
                }
            });
        }catch(Exception e){
            e.printStackTrace();
            listener.onFail(null);
        }

    }

    public void getInformationList(final String classId, int pageIndex, int pageSize, final LoadDataListener listener) {
        // Unlike loadData, this request is not tagged with the model.
        GetRequest request = OkGo.get("https://api.learnhub.example/cms/cms/GetPageNews")
                .params("classId",classId)
                .params("pageIndex",pageIndex)
                .params("pageSize",pageSize);
        request.execute(new JsonCallback<InformationBean>() {
            @Override
            public void onSuccess(InformationBean informationBean, Call call, Response response) {
                if (informationBean != null && informationBean.Success){
                    // A missing outer Data, a missing inner Data or an empty inner list is treated
                    // as the end of the list.
                    if (informationBean.Data == null || informationBean.Data.Data == null || informationBean.Data.Data.size() == 0)  {
                        listener.onLoadAll();
                    }else{
                        listener.onSuccess(informationBean.Data.Data);
                    }
                }else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                listener.onFail(response);
            }
        });
    }
}
