package cn.com.telnevan.i.contract;

import cn.com.telnevan.i.base.BasePresenter;
import cn.com.telnevan.i.base.BaseView;
import cn.com.telnevan.i.bean.my_study.qa.Answer;
import cn.com.telnevan.i.bean.my_study.qa.CommonQuestion;
import cn.com.telnevan.i.bean.my_study.qa.Question;
import cn.com.telnevan.i.bean.my_study.qa.VoteUserInfo;

import java.util.List;

/**
 * Contract for a Q&A question: the common part, then the plain question (answers and follow-up
 * questions) and the vote question (voting and who voted).
 */
public interface QuestionContract {

    /**
     * The part shared by both kinds of question. CommonView and VoteView each add their own
     * results.
     */
    interface View extends BaseView<Presenter> {

        /**
         * The presenter reads the question id from the view rather than taking it as an argument.
         */
        String getQuestionId();

        void initView(CommonQuestion commonQuestion);

        void deleteQuestionResult();

        void showToast(Object msg);

        void showLoading();

        void closeLoading();
    }

    interface CommonView extends View {

        /**
         * Replaces the answers with the first page; addAnswerData appends later pages.
         */
        void initAnswerResult(List<Answer> list);

        void addAnswerData(List<Answer> list);

        void onLoadAnswerAll();

        /**
         * The question has no answers at all. onLoadAnswerAll instead ends a list that has
         * entries.
         */
        void onLoadAnswerEmpty();

        /**
         * Replaces the follow-up questions with the first page; addAddQuestionData appends later
         * pages.
         */
        void initAddQuestion(List<Question> list);

        void addAddQuestionData(List<Question> list);

        void onLoadAddQuestionAll();

        void onLoadAddQuestionEmpty();
    }

    interface VoteView extends View {

        void submitVoteResult();

        void loadVoterDataResult(VoteUserInfo info);
    }

    /**
     * Each presenter pairs with the view of the same kind: CommonPresenter with CommonView,
     * VotePresenter with VoteView.
     */
    interface Presenter extends BasePresenter {

        void initQuestion();

        void deleteQuestion(String questionId, String roomId, boolean isToAnswer);

        /**
         * Downloads a file attached to the question and saves it under fileName.
         */
        void onDownLoadFile(String url, String fileName);
    }

    interface CommonPresenter extends Presenter {

        void initAnswer();

        void initAddQuestion();
    }

    interface VotePresenter extends Presenter {

        /**
         * Loads who chose a choice; label is shown with the names.
         */
        void loadVoterData(String label, String questionChoiceId);

        /**
         * userChoice holds the chosen choice ids, comma separated.
         */
        void submitVote(String userChoice);
    }
}
