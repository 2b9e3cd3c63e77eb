/*
 * Question-and-answer contract that shares one Presenter across two view kinds: CommonQuestionView
 * receives a list of Question entries and SuperadditionQuestionView a single CommonQuestion. Both
 * inherit the base View, with room and question id getters, loading controls and an Accessory
 * upload result. The presenter covers listing, loading one question, choiceness, replying,
 * submitting questions and answers, and uploading accessories.
 */
package cn.com.telnevan.i.contract;

import cn.com.telnevan.i.base.BasePresenter;
import cn.com.telnevan.i.base.BaseView;
import cn.com.telnevan.i.bean.my_study.qa.Accessory;
import cn.com.telnevan.i.bean.my_study.qa.CommonQuestion;
import cn.com.telnevan.i.bean.my_study.qa.Question;

import java.util.ArrayList;
import java.util.List;

public interface QuestionAnswerContract {

    interface View extends BaseView<Presenter> {

        void showToast(Object mag);

        String getRoomId();

        String getQuestionId();

        void submitQuestionResult();

        void showLoading();

        void closeLoading();

        void uploadingSuccess(Accessory result);
    }

    interface CommonQuestionView extends View{

        void onLoadQuestionsDataResult(List<Question> result);
    }

    interface SuperadditionQuestionView extends View{

        void onLoadQuestionDataResult(CommonQuestion result);
    }

    interface Presenter extends BasePresenter {

        void onLoadQuestionsList(String courseRoomId);

        void onLoadQuestionData(String id);

        void onChoiceness(String courseRoomId, String questionId);

        void onReply(String courseRoomId, String questionId, String content, String path);

        void submitQuestion(String courseRoomId, String title, String content, String accessory);

        /**
         * The accessory here is a list of strings, whereas submitQuestion takes a single string.
         */
        void submitAnswer(String courseRoomId, String questionId, String content, ArrayList<String> accessory);

        void uploadingQuestionAccessory(String result);

        void uploadingAnswerAccessory(String result);
    }

}
