package com.alnovex.emvenue.retrofit;

import com.alnovex.emvenue.model.EmVenueMenuResponse;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The venue framework's menu endpoints; the body carries the user and the places the user is at.
 */
public interface LanmefenEmVenueApiService {
    @POST("VenueFwk/v2/menu/{venueId}")
    Call<EmVenueMenuResponse> getMenuList(@Path("venueId") String venueId, @Query("size") String size,
                                          @Body RequestBody body);

    @POST("VenueFwk/v2/menu/{venueId}")
    Call<EmVenueMenuResponse> getMenuListById(@Path("venueId") String venueId, @Query("size") String size,
                                              @Query("menuId") String menuId, @Body RequestBody body);
}
