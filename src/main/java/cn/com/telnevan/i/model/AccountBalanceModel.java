/*
 * Fetches the user's balance list from the server and hands it to a LoadObjectListener. The
 * request is tagged with the model and sent asynchronously. Its JsonCallback sends a response
 * whose Success flag is set to onSuccess and routes everything else to onFail.
 */
package cn.com.telnevan.i.model;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.my_account.AccountTransactionRecord;
import cn.com.telnevan.i.bean.my_account.Balance;
import cn.com.telnevan.i.listener.LoadDataListener;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

public class AccountBalanceModel extends BaseModel {
    public void loadBalance(final LoadObjectListener<Balance> listener) {
        GetRequest request = OkGo.get("https://api.learnhub.example/BaseUser/BaseUser/BalanceList");
        request.tag(this);
        // Page 1 with a limit of 9999 asks for the whole list in one page.
        request
                .params("page","1",new boolean[0])
                .params("limit","9999",new boolean[0])
        ;
        request.execute(new JsonCallback<Balance>() {
            @Override
            public void onSuccess(Balance balance, Call call, Response response) {
                // A parsed body with Success false still counts as a failure, and the listener
                // receives the raw response.
                if (balance != null && balance.Success){
                    listener.onSuccess(balance.Data);
                }else{
                    listener.onFail(response);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                // Transport errors also reach the listener, after the base callback runs, with a
                // response that may be null.
                listener.onFail(response);
            }
        });
    }

    public void loadRecode(final LoadDataListener<AccountTransactionRecord> listener) {
    }
}
