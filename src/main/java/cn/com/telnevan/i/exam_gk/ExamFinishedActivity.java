/*
 * Shown after an exam is submitted, this screen reads intent extras to decide whether the score
 * appears or is replaced by an image, and whether a button to review the paper is shown. When the
 * score is visible and a score URL is given, showScore fetches it with OkGo and writes the rounded
 * value into the score text. The review button opens ExamResultActivity with the result URL and
 * the exam title. The back key, the toolbar home item and the back button each finish the
 * activity.
 */
package cn.com.telnevan.i.exam_gk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.rey.material.widget.Button;

import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//交卷成功
public class ExamFinishedActivity extends ExamBaseActivity {

    private TextView tvScore, tvExam2;
    private ImageView imageFinish;
    private TextView text;

    private String resultUrl;
    private String scoreUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewNewStatusBar(R.layout.exam_finished);

        adapterToolbar(findViewById(R.id.include_toolbar));
        setTitleAndBackspace("交卷成功");
        tvScore = findViewById(R.id.tv_exam_finished);
        tvExam2 = findViewById(R.id.tv_exam2);
        text = findViewById(R.id.text);
        imageFinish = findViewById(R.id.image_finish);

        Button bnViewResult = findViewById(R.id.bn_view_result);
        Button bnExamBack = findViewById(R.id.bn_exam_back);

        // getExtras returns null when the intent carries no extras, so callers are expected to
        // supply them. A missing boolean key reads as false, which shows the score and hides the
        // review button.
        Bundle extras = getIntent().getExtras();

        //值为true时，分数不显示，显示图片
        boolean scoreSecret = extras.getBoolean("scoreSecret");

        //是否允许学生查看试卷 true 显示按钮,false 不显示
        boolean allowSeeResult = extras.getBoolean("allowSeeResult");



        if (!scoreSecret) {
            text.setVisibility(View.VISIBLE);
            tvScore.setVisibility(View.VISIBLE);
            tvExam2.setVisibility(View.VISIBLE);
            imageFinish.setVisibility(View.GONE);


            // scoreUrl is read only in this branch, so no request is made while the score is
            // hidden.
            scoreUrl = extras.getString("scoreUrl");
            if (!TextUtils.isEmpty(scoreUrl)) {
                showScore();
            }
        } else {
            text.setVisibility(View.GONE);
            tvScore.setVisibility(View.GONE);
            tvExam2.setVisibility(View.GONE);
            imageFinish.setVisibility(View.VISIBLE);
        }

        if (allowSeeResult) {
            bnViewResult.setVisibility(View.VISIBLE);

            // resultUrl is stored once here and read later by the click listener.
            resultUrl = extras.getString("resultUrl");

            bnViewResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //预览试卷
                    Intent i = new Intent(getApplicationContext(), ExamResultActivity.class);
                    i.putExtra(ExamResultActivity.URL, resultUrl);
                    // The title is read again from the current intent at click time, under the key
                    // exam_title.
                    i.putExtra(ExamResultActivity.EXAM_TITLE, getIntent().getExtras().getString("exam_title"));
                    ExamFinishedActivity.this.startActivity(i);
                }
            });
        }

        bnExamBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void showScore() {

        showLoading();

        // The response is expected to be a JSON object whose success flag decides whether a nested
        // userExam object is read.
        OkGo.get(scoreUrl)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JSONObject object;
                        try {
                            object = new JSONObject(s);
                            boolean isSuccess = object.getBoolean("success");
                            if (isSuccess) {
                                // userExam is fetched with getString and parsed a second time,
                                // which works whether it arrives as a nested object or as JSON
                                // text in a string.
                                object = new JSONObject(object.getString("userExam"));
                                double scoreOriginal = object.getDouble("score");

                                float score = (float) scoreOriginal;

                                String empty_paper = getResources().getString(R.string.empty_paper);
                                // The negated comparison sends NaN as well as negative scores to
                                // this branch, which shows the in-process text instead of a
                                // number.
                                if (!(score >= 0)) {
                                    tvScore.setTextSize(50f);
                                    tvScore.setText(R.string.in_process);

                                    tvExam2.setVisibility(View.GONE);
                                } else {
                                    // Rounds to one decimal place: 87.46 × 10 = 874.6, which
                                    // rounds to 875, and 875 / 10 = 87.5. The pattern then drops a
                                    // zero fraction, so 90.0 is printed as 90.
                                    float score2 = Math.round(score * 10) / 10f;
                                    //只显示数字
                                    DecimalFormat df = new DecimalFormat("#####.#");
                                    String s2 = df.format(score2);
                                    tvScore.setText(s2);

                                }
                                closeLoading();

                            } else {
                                // When the success flag is false, loading simply closes without a
                                // toast, unlike a parse failure or a network error.
                                closeLoading();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A JSONException covers a body that is not JSON, as well as a missing
                            // or wrongly typed success, userExam or score key.
                            closeLoading();
                            //暂无服务器是否返回 错误信息,暂时使用默认的
                            showToast(R.string.request_data_from_svr_fail);
                        }
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(call, response, e);
                        closeLoading();
                        //暂无服务器是否返回 错误信息,暂时使用默认的
                        showToast(R.string.request_data_from_svr_fail);
                    }
                });
    }

    private void showLoading() {

    }

    private void closeLoading() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the screen, and the call is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key event is reported as handled, so none reaches the superclass. The back key
        // also finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
