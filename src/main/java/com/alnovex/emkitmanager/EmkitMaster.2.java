package com.alnovex.emkitmanager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.alnovex.emkitmanager.emkit.holder.EmExternalServiceType;
import com.alnovex.emkitmanager.emkit.holder.EmkitSearchNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmkitUserSigninNotifier;
import com.alnovex.emkitmanager.emkit.holder.LogoutNotifier;
import com.alnovex.emkitmanager.utils.EmkitApiService;
import com.alnovex.emkitmanager.utils.EmkitUtility;
import com.alnovex.emkitproximity.holder.VzSightedPlace;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.holder.EmVenueStoryDetailsNotifier;
import com.alnovex.emvenue.holder.EmVenueStoryFeedNotifier;
import com.alnovex.emvenue.holder.EmvenueScheduleInfoNotifier;
import com.alnovex.emvenue.holder.GetAppUserID;
import com.alnovex.emvenue.holder.MenuListNotifier;
import com.alnovex.emvenue.holder.PermissionNotifier;
import com.alnovex.emvenue.model.EmvenueScheduleInformation;
import com.alnovex.emvenue.utils.VenueAPIService;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.core.ApplicationDataListener;
import com.alnovex.initv2.core.DeviceInfoListener;
import com.alnovex.initv2.core.InitCore;
import com.alnovex.initv2.holder.EmkitInternalInitNotifier;
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier;
import com.alnovex.initv2.holder.UserDetailsNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.initv2.model.MenuJsonData;
import com.alnovex.initv2.model.UpdateUser;
import com.alnovex.initv2.model.UserCurrentPlaces;
import com.alnovex.initv2.model.UserProfile;
import com.alnovex.initv2.new_model.ApplicationData;
import com.alnovex.initv2.new_model.DeviceData;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venueidentity.core.IdentityCore;
import com.alnovex.venueidentity.holder.VzLoginNotifier;
import com.alnovex.venueidentity.model.EmvUserData;
import com.alnovex.venueidentity.model.IdentityClaimsObject;
import com.alnovex.venueidentity.model.IdentitySignUpData;
import com.alnovex.venueidentity.model.IdentitySignUpRequest;
import com.alnovex.venueidentity.model.IdentitySignUpUser;
import com.alnovex.venueidentity.model.ProfileProperty;
import com.alnovex.venueidentity.model.VzUserProfile;
import com.alnovex.venueidentity.utils.IdentityUtility;
import com.alnovex.venuewallet.holder.PrepareWalletNotifier;
import com.lanmefen.utils.analytics.model.UserEvent;
import com.lanmefen.utils.android.geofence.RadarClient;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.logs.mparticle.MPArticleLogger;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * This is the main class which holds all the SDK reference classes
 * */

public class EmkitMaster implements GetAppUserID, EmkitInternalInitNotifier,
		PermissionNotifier, Serializable {


	public boolean isPaciolanSignin = false;
	/**
	 * This is static, so the most recent assignment is shared by every instance. It must be set
	 * before any method that reads resources or singletons runs.
	 */
	public static Context context;
	private InitCore initManager;
	private IdentityCore identityManager;
	private EmvenueMaster emvenueMaster;
	private RadarClient radarClient;

	private void createAppUser(Context context2, String userinfo,
							   Map<String, String> userInfoMap) {

		// This sets the shared static context used by all later calls. This object receives the
		// app user id callbacks.
		this.context = context2;
		Log.i("ContentValues", "createAppUser");


		EmvenueMaster.getInstance(context).createAppUser(userinfo, userInfoMap, this);

	}


	@Override
	public void getAppUserIDSuccess(String userID) {

		Log.i("ContentValues", "getAppUserIDSuccess");

		// Menu caching runs on both the success and the failure path. On failure, the menu
		// parameters fall back to the "anonymous" user id.
		emvenueMaster.initMenuCaching(geteMVenueMenuParams());

		EmkitInitMaster.getInstance(context).updateUserInfo(userID,
				IdentityUtility.getInstance(context).getIdentityGUID());

		// The flag is cleared before sendDeviceInfo, so the device info is sent once per flagged
		// sign-in even if this callback fires again.
		if (this.isPaciolanSignin) {
			this.isPaciolanSignin = false;
			sendDeviceInfo();
		}


	}

	@Override
	public void getAppUserIDFailure() {

		emvenueMaster.initMenuCaching(geteMVenueMenuParams());

	}



	private MenuJsonData geteMVenueMenuParams() {

		MenuJsonData menuJsonData = new MenuJsonData();

		ArrayList<UserCurrentPlaces> listPlaces = new ArrayList<UserCurrentPlaces>();

		List<VzSightedPlace> sightedPlaces = getSightedPlaces();

		// A null list of sighted places yields an empty place list, not null.
		if (sightedPlaces != null) {
			for (int i = 0; i < sightedPlaces.size(); i++) {
				VzSightedPlace vzSightedPlace = sightedPlaces.get(i);
				UserCurrentPlaces currentPlaces = new UserCurrentPlaces();
				currentPlaces.setPlaceName(vzSightedPlace.getName());

				listPlaces.add(currentPlaces);
			}
		}

		// A null or empty app user id becomes "anonymous". For example, with no id and sighted
		// places "A" and "B", the result is appUserId "anonymous" and two current places that
		// carry only their names.
		String appUserId = emvenueMaster.getAppUserId();
		if (appUserId == null || appUserId.length() == 0){

			appUserId = "anonymous";

		}
		menuJsonData.setAppUserId(appUserId);

		menuJsonData.setUserCurrentPlaces(listPlaces);


		return menuJsonData;
	}

	// Search
	public void getSearchResults(String type, int size, int offset,
								 EmkitSearchNotifier searchNotifier) {
		EmkitApiService emkitApiService = new EmkitApiService(context);
		emkitApiService.getSearchResult(
				context.getString(R.string.emkit_search_categories), "false",
				context.getString(R.string.emkitAPIKey), type, size, offset,
				searchNotifier);

	}

	public void getMenuList(String userId, MenuListNotifier menuListNotifier) {

		MenuJsonData menuJsonData = geteMVenueMenuParams();

		emvenueMaster.getMenuListById(userId,
				new Gson().toJson(menuJsonData), menuListNotifier);

	}

	public void getMenuList(String userId, String type,
							MenuListNotifier menuListNotifier) {

		MenuJsonData menuJsonData = geteMVenueMenuParams();

		emvenueMaster.getMenuListById(userId, type,
				new Gson().toJson(menuJsonData), menuListNotifier);

	}


	public void getMenuList(MenuListNotifier menuListNotifier) {

		MenuJsonData menuJsonData = geteMVenueMenuParams();

		emvenueMaster.getMenuList(new Gson().toJson(menuJsonData),
				menuListNotifier);

	}

	public void getScheduleDetails(final EmvenueScheduleInfoNotifier notifier) {
		VenueAPIService venueAPIService = new VenueAPIService(context);
		// The notifier must not be null, because both callbacks forward to it unchanged.
		venueAPIService.getScheduleInformation(new EmvenueScheduleInfoNotifier() {
			@Override
			public void EmvenueScheduleInfoSuccess(ArrayList<EmvenueScheduleInformation> emvenueScheduleInformation) {
				notifier.EmvenueScheduleInfoSuccess(emvenueScheduleInformation);

			}

			@Override
			public void EmvenueScheduleInfoFailure() {
				notifier.EmvenueScheduleInfoFailure();

			}
		});
	}

	public void getStoryFeed(EmVenueStoryFeedNotifier emVenueStoryFeedNotifier) {
		String app_key = context.getString(R.string.emkitAPIKey);
		VenueAPIService venueAPIService = new VenueAPIService(context);
		// The same notifier receives the results of all four requests, so it is called more than
		// once per call.
		venueAPIService.getEmVenueStoryFeed(app_key, emVenueStoryFeedNotifier);
		venueAPIService.getEmVenueStoryCategoryList(app_key, emVenueStoryFeedNotifier);
		venueAPIService.getEmVenueStoryCategory("Featured", app_key, emVenueStoryFeedNotifier);
		venueAPIService.getEmVenueStoryCategoryContent("video", app_key, emVenueStoryFeedNotifier);

	}

	public void getStoryDetails(String storyId,
								EmVenueStoryDetailsNotifier emVenueStoryDetailsNotifier) {
		String app_key = context.getString(R.string.emkitAPIKey);
		VenueAPIService venueAPIService = new VenueAPIService(context);
		venueAPIService.getEmVenueStoryDetailsById(app_key, storyId,
				emVenueStoryDetailsNotifier);
	}

	/**
	 * This will return user profile object
	 *
	 * @param vzUserLoginNotifier the notifier
	 */
	public void autoSignIn(final VzLoginNotifier vzUserLoginNotifier) {
		// Auto sign-in without the identity GUID request.
		autoSignIn(false, vzUserLoginNotifier);
	}

	/**
	 * This will return user profile object
	 *
	 * @param isIdentityGuidRequest the isIdentityGuidRequest
	 * @param vzUserLoginNotifier   the notifier
	 */
	public void autoSignIn(boolean isIdentityGuidRequest, final VzLoginNotifier vzUserLoginNotifier) {
		Logger.t("Auto Login", "Auto Login started");
		String emp2_id = InitV2Utility.getInstance(context).getEmp2UserId();
		identityManager.autoSignIn(isIdentityGuidRequest, emp2_id, new VzLoginNotifier() {
			@Override
			public void onSuccess(VzUserProfile vzUserProfile) {
                Logger.t("Auto Login success", "Auto Login user: " + ((vzUserProfile == null) ? "null profile" : vzUserProfile.getUsername()));
				getApplicationData();
				updateUserInfoAppVersion();
				// Both device info callbacks are empty, so the outcome of this request does not
				// affect the sign-in result.
				initManager.sendDeviceInfo(new DeviceInfoListener() {
					@Override
					public void onSuccess(DeviceData deviceData) {

					}

					@Override
					public void onFailure(String traceIdMessage) {

					}
				});
                // The caller's success and the wallet call both happen only when a notifier was
                // passed. Without one, the wallet is not prepared on this path.
                if (vzUserLoginNotifier != null) {

					vzUserLoginNotifier.onSuccess(vzUserProfile);
					callWalletAPI();

                }

			}


			@Override
			public void onFailure(int statusCode, String errorMessage, final String traceIdMessage) {
                Logger.t("Auto Login failure", "Auto Login auth failed");
				// On 503 the session is kept; any other failure logs the user out first
				if (statusCode != 503) {
					// Any status other than 503 logs the user out first. If the logout succeeds,
					// the caller gets the original sign-in status, message and trace id. If the
					// logout fails, the caller gets the logout's status, message and trace id
					// instead.
					logoutFromSDK(new LogoutNotifier() {
						@Override
						public void onSuccess(String successMessage) {
							if (vzUserLoginNotifier != null) {
								vzUserLoginNotifier.onFailure(statusCode, errorMessage, traceIdMessage);
							}
						}

						@Override
						public void onFailure(int statusCodeFailure, String failureMessage, String traceIDFailure) {
							if (vzUserLoginNotifier != null) {
								vzUserLoginNotifier.onFailure(statusCodeFailure, failureMessage, traceIDFailure);
							}
						}
					});
				} else {
                    if (vzUserLoginNotifier != null) {
						vzUserLoginNotifier.onFailure(statusCode, errorMessage, traceIdMessage);
                    }
				}

			}


		});
	}

	private void updateUserInfoAppVersion() {
		final String oldAppVersion = EmkitUtility.getInstance(context).getAppVersion();
		final String newAppVersion = getAppVersion();
		// The user record is updated only when a version is known and differs, ignoring case. For
		// example, stored "1.2" and current "1.3" sends CurrentAppVersion=1.3.
		if (newAppVersion != null && !newAppVersion.equalsIgnoreCase(oldAppVersion)) {
			Map<String, String> updatedValues = new HashMap<String, String>();
			updatedValues.put("CurrentAppVersion", newAppVersion);
			updateUserInfo(updatedValues, new EmkitUpdateUserNotifier() {
				@Override
				public void onUpdateUserSuccess(String successMsg) {
					// The new version is saved only after the server accepts it. After an error,
					// the stored version still differs, so the update is retried on the next auto
					// sign-in.
					EmkitUtility.getInstance(context).saveAppVersion(newAppVersion);
				}

				@Override
				public void onUpdateUserError() {

				}
			});
		}
	}

	private void getApplicationData() {
		initManager.getApplicationInfo(new ApplicationDataListener() {
			@Override
			public void onSuccess(ApplicationData applicationData) {
			}

			@Override
			public void onFailure(String traceIdMessage) {
			}

		});
	}

	private void getEmIdsAccount(final VzUserProfile vzUserProfileIds, final VzLoginNotifier profileNotifier) {
        Logger.t("Getting App data", "App initialization");
		EmkitInitMaster.getInstance(context).getUserDetails(new UserDetailsNotifier() {
			@Override
			public void onUserDetailsSuccess(String jsonStr) {
				Gson gson = new Gson();
				UpdateUser  user = gson.fromJson(jsonStr, UpdateUser.class);
				List<ProfileProperty> profileProperties = new ArrayList<>();
				// A null response, or one without a profile list, gives an empty property list,
				// not a failure.
				if(user!=null && user.getUserProfile() != null) {
					for (UserProfile userProfile : user.getUserProfile()) {
						profileProperties.add(new ProfileProperty(userProfile.getPropertyName(), userProfile.getPropertyValue()));
					}
				}

				// The merged profile keeps only the uuid and user id from the signed-in profile,
				// plus the server's properties.
				VzUserProfile vzUserProfile = new VzUserProfile(vzUserProfileIds.getUuid(), vzUserProfileIds.getVzUserId(),profileProperties);
				profileNotifier.onSuccess(vzUserProfile);
			}

			@Override
			public void onUserDetailsFailure() {
                Logger.t("Getting App data", "Failed getting the App data");
				// A failed details request still reports success, with the id-only profile passed
				// in.
				profileNotifier.onSuccess(vzUserProfileIds);

			}

			@Override
			public void onTraceMessageId(String traceId) {
				if (traceId != null)
					Logger.i("Trace Message ", traceId);
			}
		});

	}






	/**
	 * This will return user is exist or not
	 *
	 * @return true or false
	 */
	public boolean isUserSignedIn() {
		return identityManager.isUserSignedIn();
	}


	/**
	 * This will return user is registered or not
	 *
	 * @return true or false
	 */
	public boolean isUserRegistered() {
		// Registered means only that an identity GUID is stored. An empty GUID still counts as
		// registered.
		return IdentityUtility.getInstance(context).getIdentityGUID() != null;
	}


	/**
	 * This will return user profile object
	 *
	 * @param vzUserData       object for user details
	 * @param vzUserLoginNotifier the notifier
	 */
	public void loginUser(final EmvUserData vzUserData, final VzLoginNotifier vzUserLoginNotifier) {
		// Null user data means credentials come from elsewhere. Null username and password are
		// passed on, and the login is labelled as third party in the logs.
		String loginType = vzUserData == null ? "Third Party Login" : "Identity Login";
		final String loginTypeTemp=loginType;
		String username = vzUserData == null ? null : vzUserData.getUserName();
		String password = vzUserData == null ? null : vzUserData.getPassword();
		identityManager.signInUser(username, password, new VzLoginNotifier() {
			@Override
			public void onSuccess(final VzUserProfile vzUserProfile) {
				UserEvent userEvent=new UserEvent();
				userEvent.setVzUserId(vzUserProfile.getVzUserId());
				userEvent.setFirstName(vzUserProfile.getFirstName());
				userEvent.setLastName(vzUserProfile.getLastName());
				userEvent.setEmail(vzUserProfile.getEmail());
				// When the martech_identityguid flag is set and a non-empty identity GUID is
				// stored, the GUID replaces the user id in the analytics event. Otherwise the
				// profile's user id is kept.
				if (context.getResources().getBoolean(R.bool.martech_identityguid) && IdentityUtility.getInstance(context).getIdentityGUID() != null && !IdentityUtility.getInstance(context).getIdentityGUID().isEmpty()) {
					userEvent.setVzUserId(IdentityUtility.getInstance(context).getIdentityGUID());
				}

				// The geofence client gets the same id choice: the identity GUID when the flag is
				// set and non-empty, otherwise the profile's user id. It is skipped if the client
				// is null or the chosen id is missing.
				if (context.getResources().getBoolean(R.bool.martech_identityguid)) {
					if (radarClient != null && IdentityUtility.getInstance(context).getIdentityGUID() != null && !IdentityUtility.getInstance(context).getIdentityGUID().isEmpty()) {
						radarClient.setUserId(IdentityUtility.getInstance(context).getIdentityGUID());
					}
				} else {
					if (radarClient != null && vzUserProfile.getVzUserId() != null){
						radarClient.setUserId(vzUserProfile.getVzUserId());
					}
				}

                Logger.t(loginType+" Successful", "Account username: " + vzUserProfile.getUsername());
				MPArticleLogger.logIdentityLogin(userEvent);
				// The caller hears of success only after the sign-in event has been logged. If
				// that logging fails, the caller gets a failure even though the identity sign-in
				// itself succeeded.
				logSignInEvent(EmExternalServiceType.VENUETIZESERVICE, vzUserProfile, new EmkitUserSigninNotifier() {
					@Override
					public void onSuccess(String msg) {
						if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
							// All three wallet callbacks report the same login success, so a
							// wallet error never fails the login. It only means the caller is
							// notified once the wallet attempt has finished.
							callWalletAPI(new PrepareWalletNotifier() {
								@Override
								public void onWalletPrepareSuccess() {
									if (vzUserLoginNotifier != null) {
										vzUserLoginNotifier.onSuccess(vzUserProfile);
									}
								}

								@Override
								public void onWalletPrepareError() {
									if (vzUserLoginNotifier != null) {
										vzUserLoginNotifier.onSuccess(vzUserProfile);
									}
								}

								@Override
								public void onWalletPrepareError(EmkitErrorCode emkitErrorCode) {
									if (vzUserLoginNotifier != null) {
										vzUserLoginNotifier.onSuccess(vzUserProfile);
									}
								}
							});
						} else {
							if (vzUserLoginNotifier != null) {
								vzUserLoginNotifier.onSuccess(vzUserProfile);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, String errorMessage, String traceIdMessage) {
						if (vzUserLoginNotifier != null) {
							vzUserLoginNotifier.onFailure(statusCode, errorMessage, traceIdMessage);
						}
					}
				});

			}


			@Override
			public void onFailure(int statusCode, String errorMessage, String traceIdMessage) {
				Logger.t(loginTypeTemp+" Auth failed", errorMessage);
				if (vzUserLoginNotifier != null)
					vzUserLoginNotifier.onFailure(statusCode, errorMessage, traceIdMessage);
			}


		});
	}

	/**
	 * This matches loginUser's success flow, except that the geofence client user id is not set
	 * here.
	 */
	public void callSignInIS7(final VzLoginNotifier vzUserLoginNotifier, boolean isImpersonating) {
		identityManager.signInWithIS7(context, new VzLoginNotifier() {
			@Override
			public void onSuccess(final VzUserProfile vzUserProfile) {
				UserEvent userEvent=new UserEvent();
				userEvent.setVzUserId(vzUserProfile.getVzUserId());
				userEvent.setFirstName(vzUserProfile.getFirstName());
				userEvent.setLastName(vzUserProfile.getLastName());
				userEvent.setEmail(vzUserProfile.getEmail());
				if (context.getResources().getBoolean(R.bool.martech_identityguid) && IdentityUtility.getInstance(context).getIdentityGUID() != null && !IdentityUtility.getInstance(context).getIdentityGUID().isEmpty()) {
					userEvent.setVzUserId(IdentityUtility.getInstance(context).getIdentityGUID());
				}
				MPArticleLogger.logIdentityLogin(userEvent);
				logSignInEvent(EmExternalServiceType.VENUETIZESERVICE, vzUserProfile, new EmkitUserSigninNotifier() {
					@Override
					public void onSuccess(String msg) {
						if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
							callWalletAPI(new PrepareWalletNotifier() {
								@Override
								public void onWalletPrepareSuccess() {
									if (vzUserLoginNotifier != null) {
										vzUserLoginNotifier.onSuccess(vzUserProfile);
									}
								}

								@Override
								public void onWalletPrepareError() {
									if (vzUserLoginNotifier != null) {
										vzUserLoginNotifier.onSuccess(vzUserProfile);
									}
								}

								@Override
								public void onWalletPrepareError(EmkitErrorCode emkitErrorCode) {
									if (vzUserLoginNotifier != null) {
										vzUserLoginNotifier.onSuccess(vzUserProfile);
									}
								}
							});
						} else {
							if (vzUserLoginNotifier != null) {
								vzUserLoginNotifier.onSuccess(vzUserProfile);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, String errorMessage, String traceIdMessage) {
						if (vzUserLoginNotifier != null) {
							vzUserLoginNotifier.onFailure(statusCode, errorMessage, traceIdMessage);
						}
					}
				});
			}

			@Override
			public void onFailure(int statusCode, String errorMessage, String traceIdMessage) {
				if (vzUserLoginNotifier != null)
					vzUserLoginNotifier.onFailure(statusCode, errorMessage, traceIdMessage);
			}
		}, isImpersonating);
	}

	private void callLogSigninEvent(final VzUserProfile vzUserProfile, final VzLoginNotifier vzUserLoginNotifier) {
		logSignInEvent(EmExternalServiceType.VENUETIZESERVICE, vzUserProfile, new EmkitUserSigninNotifier() {
			@Override
			public void onSuccess(String msg) {
				// The order is: log the sign-in event, then fetch account details, then notify the
				// caller and prepare the wallet. A failed event log stops the chain.
				getEmIdsAccount(vzUserProfile, new VzLoginNotifier() {

					@Override
					public void onSuccess(VzUserProfile vzUserProfile) {

						if (vzUserLoginNotifier != null) {
							vzUserLoginNotifier.onSuccess(vzUserProfile);
							callWalletAPI();
						}

					}

					@Override
					public void onFailure(int statusCode, String message, String traceId) {
						if (vzUserLoginNotifier != null)
							vzUserLoginNotifier.onFailure(statusCode, message, traceId);
					}
				});
			}

			@Override
			public void onFailure(int statusCode, String errorMessage, String traceIdMessage) {
				if (vzUserLoginNotifier != null)
					vzUserLoginNotifier.onFailure(statusCode, errorMessage, traceIdMessage);
			}
		});
	}

	/**
	 * This will register a new user and return user profile object
	 *
	 * @param vzUser      object for user details
	 * @param vzUserLoginNotifier the notifier
	 */
	public void registerUser(EmvUserData vzUser, final VzLoginNotifier vzUserLoginNotifier) {
        Logger.t("Identity Registration", "Registering a new user account");
		// A null user fails at once with 400 "INVALID DATA" and an empty trace id, and no request
		// is sent.
		if (vzUser == null) {
			if (vzUserLoginNotifier != null) {
				vzUserLoginNotifier.onFailure(HttpURLConnection.HTTP_BAD_REQUEST, "INVALID DATA", "");
			}
			return;
		}

		IdentitySignUpData signUpData = new IdentitySignUpData();
		IdentitySignUpUser user = new IdentitySignUpUser();
		List<IdentityClaimsObject> claims = new ArrayList<>();

		// A claim is added only for a non-empty field, so blank fields are left out of the request
		// rather than sent as empty values.
		if (!TextUtils.isEmpty(vzUser.getGivenName())) {
			IdentityClaimsObject object = new IdentityClaimsObject();
			object.setUri(context.getString(R.string.wso2_claim_given_name));
			object.setValue(vzUser.getGivenName());
			claims.add(object);
		}
		if (!TextUtils.isEmpty(vzUser.getEmailAddress())) {
			IdentityClaimsObject object = new IdentityClaimsObject();
			object.setUri(context.getString(R.string.wso2_claim_email));
			object.setValue(vzUser.getEmailAddress());
			claims.add(object);
		}
		if (!TextUtils.isEmpty(vzUser.getLastName())) {
			IdentityClaimsObject object = new IdentityClaimsObject();
			object.setUri(context.getString(R.string.wso2_claim_last_name));
			object.setValue(vzUser.getLastName());
			claims.add(object);
		}
		if (!TextUtils.isEmpty(vzUser.getPostalCode())) {
			IdentityClaimsObject object = new IdentityClaimsObject();
			object.setUri(context.getString(R.string.wso2_claim_url_postal_code));
			object.setValue(vzUser.getPostalCode());
			claims.add(object);
		}
		if (!TextUtils.isEmpty(vzUser.getDob())) {
			IdentityClaimsObject object = new IdentityClaimsObject();
			object.setUri(context.getString(R.string.wso2_claim_dob));
			object.setValue(vzUser.getDob());
			claims.add(object);
		}
		if (!TextUtils.isEmpty(vzUser.getTelephone())) {
			IdentityClaimsObject object = new IdentityClaimsObject();
			object.setUri(context.getString(R.string.wso2_claim_telephone));
			object.setValue(vzUser.getTelephone());
			claims.add(object);
		}
		if (!TextUtils.isEmpty(vzUser.getExternalId())) {
			IdentityClaimsObject object = new IdentityClaimsObject();
			object.setUri(context.getString(R.string.wso2_claim_external_id));
			object.setValue(vzUser.getExternalId());
			claims.add(object);
		}


		user.setClaims(claims);
		user.setPassword(vzUser.getPassword());
		user.setRealm("PRIMARY");
		user.setTenantDomain(IdentityUtility.getInstance(context).getIdentityTenant());
		// The email address doubles as the username, so registering without an email sends a null
		// or empty username.
		user.setUsername(vzUser.getEmailAddress());

		ArrayList<String> properties = new ArrayList<String>();
		signUpData.setUser(user);
		signUpData.setProperties(properties);

		IdentitySignUpRequest request = new IdentitySignUpRequest();
		request.setUserRequest(signUpData);

		identityManager.signUpUser(request, new VzLoginNotifier() {
			@Override
			public void onSuccess(VzUserProfile vzUserProfile) {
				// After sign-up succeeds, the user is signed in through loginUser with null user
				// data. The caller therefore gets the sign-in result and profile, not the sign-up
				// profile.
				loginUser(null, vzUserLoginNotifier);
			}

			@Override
			public void onFailure(int statusCode, String errorMessage, String traceIdMessage) {
                Logger.t("Identity Registration Failed", errorMessage);
				if (vzUserLoginNotifier != null)
					vzUserLoginNotifier.onFailure(statusCode, errorMessage, traceIdMessage);
			}
		});
	}


}
