/*
 * Wraps three card endpoints as asynchronous Retrofit calls whose outcomes are reported through
 * notifier callbacks: fetching one card, listing a user's cards, and deleting a card. Each method
 * collects its arguments, obtains a fresh API service, and enqueues the call. Only HTTP 200 counts
 * as success. For any other status the notifier gets the trace id that getHeaders reads from the
 * response, while a transport failure gets an empty trace id. The apiServices field is replaced on
 * every request.
 */
package com.alnovex.cardsmanager.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.alnovex.cardsmanager.holder.CardResponse;
import com.alnovex.cardsmanager.holder.Cards;
import com.alnovex.cardsmanager.notifier.CardListNotifier;
import com.alnovex.cardsmanager.notifier.CardResponseNotifier;
import com.alnovex.cardsmanager.notifier.EmCardDeleteNotifier;
import com.alnovex.cardsmanager.retrofit.EmCardApiServices;
import com.alnovex.cardsmanager.retrofit.EmCardApiUtils;
import com.lanmefen.utils.logs.Logger;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmCardApiService {

    String TAG = EmCardApiService.class.getSimpleName();
    Context context;

    EmCardApiServices apiServices;

    public EmCardApiService(Context context) {
        this.context = context;
    }

    /**
     * Missing keys are not errors: card_id, eMpUserId and campaign_id default to empty strings and
     * the request is still sent. The campaign_id value fills the channel argument.
     */
    public void getCardDetails(HashMap<String, String> returnData , final CardResponseNotifier notifier){

        String cardId="";
        String eMpUserId="";
        String channelId = "";

        if(returnData.containsKey("card_id"))
            cardId = returnData.get("card_id");

        if(returnData.containsKey("eMpUserId"))
            eMpUserId = returnData.get("eMpUserId");

        if(returnData.containsKey("campaign_id"))
            channelId = returnData.get("campaign_id");


        apiServices = new EmCardApiUtils().getAPIService();
        apiServices.getCardResponse(cardId,eMpUserId,channelId,"application/json").enqueue(new Callback<CardResponse>() {
            @Override
            public void onResponse(Call<CardResponse> call, Response<CardResponse> response) {
                String mQueryId = getHeaders(response);
                if(mQueryId==null){
                    mQueryId = " ";
                }
                if (response.code() == 200) {
                    // The body is handed over unchecked, so the notifier must cope with whatever
                    // Retrofit produced for a 200.
                    notifier.onCardResponseSuccess(response.body());
                } else {
                    // On a non-200 status the trace id is delivered before the failure callback,
                    // so a notifier can attach it while handling the failure.
                    notifier.onTraceMessageId(mQueryId);
                    notifier.onCardResponseFailure();
                }
            }

            @Override
            public void onFailure(Call<CardResponse> call, Throwable t) {
                notifier.onTraceMessageId("");
                notifier.onCardResponseFailure();
            }
        });
    }



    /**
     * The user id goes in a JSON body under the key emp2UserId and is serialized through the
     * instrumentation wrapper. The string service returns the raw reply, which is parsed here into
     * Cards.
     */
    public void getCardList(String eMpUserId,final CardListNotifier notifier){

        JSONObject parentObject = null;
        try{
            parentObject = new JSONObject();
            parentObject.put("emp2UserId",eMpUserId);
        }catch (Exception e){
        }

        apiServices = new EmCardApiUtils().getStringAPIService();
        apiServices.getCardLst("application/json",JSONObjectInstrumentation.toString(parentObject)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                String mQueryId = getHeaders(response);
                if(mQueryId==null){
                    mQueryId = " ";
                }

                if (response.code() == 200) {
                    Gson gson = new Gson();
                    // No try/catch surrounds this parse, so an exception thrown while reading the
                    // body is not turned into onCardListFailure.
                    Cards emCardModel = (Cards) GsonInstrumentation.fromJson(gson, response.body(), Cards.class);
                    notifier.onCardListSuccess(emCardModel);
                } else {
                    notifier.onTraceMessageId(mQueryId);
                    notifier.onCardListFailure();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                notifier.onTraceMessageId("");
                notifier.onCardListFailure();
            }
        });
    }


    /**
     * As in getCardDetails, absent card_id or eMpUserId keys become empty strings and the delete
     * request is still sent.
     */
    public void deleteCardDetailsById(HashMap<String,String> deleteListData, final EmCardDeleteNotifier notifier) {

        String cardId="";
        String eMpUserId="";

        if(deleteListData.containsKey("card_id"))
           cardId = deleteListData.get("card_id");
        if(deleteListData.containsKey("eMpUserId"))
            eMpUserId = deleteListData.get("eMpUserId");

        apiServices = new EmCardApiUtils().getStringAPIService();
        apiServices.deleteCardById(cardId,eMpUserId,"application/json").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String mQueryId = getHeaders(response);
                if(mQueryId==null){
                    mQueryId = " ";
                }
                // Logged for every HTTP response, whatever its status code.
                Logger.i(TAG, "DeleteCard Success" + response.code());
                if (response.code() == 200) {
                    notifier.onCardDeleteSuccess();
                } else {
                    // Here the failure callback fires before the trace id, the reverse of the
                    // other two methods, so a notifier cannot expect the id to be set when failure
                    // is reported.
                    notifier.onCardDeleteFailures();
                    notifier.onTraceMessageId(mQueryId);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                notifier.onTraceMessageId("");
                notifier.onCardDeleteFailures();
            }
        });
    }

    /**
     * Returns the trace header prefixed by two newlines, e.g. a header value T yields "\n\nT",
     * ready to append to a message. When the header is absent or reading it throws, a single space
     * comes back, so the result is never null.
     */
    public String getHeaders(Response<?> response) {
        response.headers();

        try{
            String trace = response.headers().get("x-amzn-trace-id");
            if (trace!=null){
                return "\n" +
                        "\n" +
                        trace;
            } else {
                return " ";
            }
        }catch (Exception e){

        }
        return " ";
    }

}
