/*
 * Retrofit declarations of the card endpoints: fetch one card by id for a user, post a list
 * request as a string body, and delete a card by id. Each call takes its Content-Type header from
 * the caller.
 */
package com.alnovex.cardsmanager.retrofit;

import com.alnovex.cardsmanager.holder.CardResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The card endpoints of the framework.
 */
public interface EmCardApiServices {
    @GET("emkit/v2/cards/{cardId}")
    Call<CardResponse> getCardResponse(@Path("cardId") String cardId, @Query("emp2UserId") String emp2UserId,
                                       @Query("channelId") String channelId, @Header("Content-Type") String contentType);

    /**
     * The answer comes back as a raw string rather than a parsed object.
     */
    @POST("emkit/v2/cards")
    Call<String> getCardLst(@Header("Content-Type") String contentType, @Body String body);

    @DELETE("emkit/v2/cards/{cardId}")
    Call<String> deleteCardById(@Path("cardId") String cardId, @Query("emp2UserId") String emp2UserId,
                                @Header("Content-Type") String contentType);
}
