package com.alnovex.emkitmanager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.alnovex.emkitmanager.emkit.holder.EmExternalServiceType;
import com.alnovex.emkitmanager.emkit.holder.EmkitUserSigninNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmkitUserSignoutNotifier;
import com.alnovex.emkitmanager.emkit.holder.ExternalLoginNotifier;
import com.alnovex.emkitmanager.emkit.holder.LogoutNotifier;
import com.alnovex.emkitmanager.emkit.holder.SDKPermissionsNotifier;
import com.alnovex.emkitmanager.holder.EmkitFacebookObject;
import com.alnovex.emkitmanager.utils.EmkitUtility;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.holder.EmkitLiveScoreNotifier;
import com.alnovex.emvenue.holder.EmvendorLiveScoreNotifier;
import com.alnovex.emvenue.holder.GetAppUserID;
import com.alnovex.emvenue.holder.PermissionNotifier;
import com.alnovex.emvenue.model.EmkitLiveScoreResponse;
import com.alnovex.emvenue.utils.VenueAPIService;
import com.alnovex.emvenue.websocket.EmkitLiveScoreSocket;
import com.alnovex.emvenue.websocket.GameScore;
import com.alnovex.emvenue.websocket.LiveScoreListener;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.EmkitInstance;
import com.alnovex.initv2.holder.EmkitInitNotifier;
import com.alnovex.initv2.holder.EmkitInternalInitNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venueidentity.LanmefenIdentityManager;
import com.alnovex.venueidentity.core.IdentityCore;
import com.alnovex.venueidentity.holder.DeleteAccountNotifier;
import com.alnovex.venueidentity.holder.IdentityProfilePictureNotifier;
import com.alnovex.venueidentity.holder.ResetPasswordNotifier;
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
import com.lanmefen.utils.android.AndroidPermissions;
import com.lanmefen.utils.android.geofence.RadarClient;
import com.lanmefen.utils.logs.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Coordinates identity sign-in, SDK initialization, venue setup and live scores. Every method
 * reads the static context, so it must be set before any call.
 */
public class EmkitMaster implements PermissionNotifier,
        GetAppUserID, EmkitInternalInitNotifier, Serializable {
	public static Context context;
	private EmkitInitNotifier externalInitNotifier = null;
	/**
	 * Accumulates across calls to the four-argument logSignInEvent through putAll, so a key from a
	 * later call overwrites the same key from an earlier one.
	 */
	private Map<String, String> tmpProfileData = new HashMap<>();
	private String facebookToken = "";

	private EmvenueMaster emvenueMaster;
	private EmkitLiveScoreNotifier liveScoreNotifier;
	private EmkitLiveScoreSocket liveScoreSocket;
	private LiveScoreListener liveScoreListener = new LiveScoreListener() {
		@Override
		public void onScoreUpdate(GameScore gameScore) {
			updateScore(gameScore);
		}
	};
	private String messageQueuePath;

	private IdentityCore identityManager;
	private String channelId = null, sessionId = null;
	private RadarClient radarClient;

	@Deprecated
	public void registerUser(EmvUserData userData, ExternalLoginNotifier notifier) {
		Logger.t("Identity Registration", "Registering a new user account");
		if (userData == null) {
			if (notifier != null) {
				notifier.onLoginFailed("INVALID DATA", "");
			}
			return;
		}
		IdentitySignUpData signUpData = new IdentitySignUpData();
		IdentitySignUpUser signUpUser = new IdentitySignUpUser();
		// Claims are added only for non-empty fields and in this order, so data holding only an
		// email yields a single claim.
		List<IdentityClaimsObject> claims = new ArrayList<>();
		if (!TextUtils.isEmpty(userData.getGivenName())) {
			IdentityClaimsObject claim = new IdentityClaimsObject();
			claim.setUri(context.getString(R.string.wso2_claim_given_name));
			claim.setValue(userData.getGivenName());
			claims.add(claim);
		}
		if (!TextUtils.isEmpty(userData.getEmailAddress())) {
			IdentityClaimsObject claim = new IdentityClaimsObject();
			claim.setUri(context.getString(R.string.wso2_claim_email));
			claim.setValue(userData.getEmailAddress());
			claims.add(claim);
		}
		if (!TextUtils.isEmpty(userData.getLastName())) {
			IdentityClaimsObject claim = new IdentityClaimsObject();
			claim.setUri(context.getString(R.string.wso2_claim_last_name));
			claim.setValue(userData.getLastName());
			claims.add(claim);
		}
		if (!TextUtils.isEmpty(userData.getPostalCode())) {
			IdentityClaimsObject claim = new IdentityClaimsObject();
			claim.setUri(context.getString(R.string.wso2_claim_url_postal_code));
			claim.setValue(userData.getPostalCode());
			claims.add(claim);
		}
		if (!TextUtils.isEmpty(userData.getDob())) {
			IdentityClaimsObject claim = new IdentityClaimsObject();
			claim.setUri(context.getString(R.string.wso2_claim_dob));
			claim.setValue(userData.getDob());
			claims.add(claim);
		}
		if (!TextUtils.isEmpty(userData.getTelephone())) {
			IdentityClaimsObject claim = new IdentityClaimsObject();
			claim.setUri(context.getString(R.string.wso2_claim_telephone));
			claim.setValue(userData.getTelephone());
			claims.add(claim);
		}
		if (!TextUtils.isEmpty(userData.getExternalId())) {
			IdentityClaimsObject claim = new IdentityClaimsObject();
			claim.setUri(context.getString(R.string.wso2_claim_external_id));
			claim.setValue(userData.getExternalId());
			claims.add(claim);
		}
		signUpUser.setClaims(claims);
		signUpUser.setPassword(userData.getPassword());
		signUpUser.setRealm("PRIMARY");
		signUpUser.setTenantDomain(IdentityUtility.getInstance(context).getIdentityTenant());
		// The email address doubles as the username.
		signUpUser.setUsername(userData.getEmailAddress());
		ArrayList<String> properties = new ArrayList<>();
		signUpData.setUser(signUpUser);
		signUpData.setProperties(properties);
		IdentitySignUpRequest request = new IdentitySignUpRequest();
		request.setUserRequest(signUpData);
		identityManager.signUpUser(request, new VzLoginNotifier() {
			@Override
			public void onSuccess(VzUserProfile userProfileObject) {
				// The sign-in event must complete before the caller is told. The wallet step runs
				// only when the wallet module is available.
				logSignInEvent(EmExternalServiceType.VENUETIZESERVICE, userProfileObject, new EmkitUserSigninNotifier() {
					@Override
					public void onSuccess(String traceMessageId) {
						if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
							// Login is reported as successful whatever the wallet preparation outcome
							callWalletAPI(new PrepareWalletNotifier() {
								@Override
								public void onWalletPrepareSuccess() {
									// onLoginSuccessful always receives null here.
									if (notifier != null) notifier.onLoginSuccessful(null);
								}

								@Override
								public void onWalletPrepareError() {
									if (notifier != null) notifier.onLoginSuccessful(null);
								}

								@Override
								public void onWalletPrepareError(EmkitErrorCode errorCode) {
									if (notifier != null) notifier.onLoginSuccessful(null);
								}
							});
						} else {
							if (notifier != null) notifier.onLoginSuccessful(null);
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMsg, String traceMessageId) {
						// A failure while logging the sign-in is reported as a login failure even
						// though sign-up itself succeeded.
						if (notifier != null) notifier.onLoginFailed(errorMsg, traceMessageId);
					}
				});
			}

			@Override
			public void onFailure(int errorCode, String errorMsg, String traceMessageId) {
				Logger.t("Identity Registration Failed", errorMsg);
				if (notifier != null) {
					notifier.onLoginFailed(errorMsg, traceMessageId);
				}
			}
		});
	}

	public void resetPassword(String userName, ResetPasswordNotifier notifier) {
		Logger.t("Reset Password","Resetting password for: " + userName);
		identityManager.resetPassword(userName, notifier);
	}

	public void deleteUserAccount(DeleteAccountNotifier deleteAccountNotifier) {
		String emp2UserId = InitV2Utility.getInstance(context).getEmp2UserId();
		Logger.t("Delete Account","Deleting account for: " + emp2UserId);
		identityManager.deleteUser(emp2UserId, deleteAccountNotifier);
	}

	/**
	 * Profile fields are added only for a non-null profile, but ad_id and ad_optin are always
	 * present. Values may be null. ad_optin is stored as the string form of the opt-in value.
	 */
	private Map<String, String> prepareUserDataHash(VzUserProfile profileObject) {
		Map<String, String> tmp = new HashMap<>( );
		if (profileObject != null) {
			tmp.put("FirstName", profileObject.getFirstName() );
			tmp.put("LastName", profileObject.getLastName() );
			tmp.put("Email", profileObject.getEmail() );
			tmp.put("userName", profileObject.getUsername() );
			tmp.put("Identity_GUID", profileObject.getUuid() );
			tmp.put("postalCode", profileObject.getPostalCode());
			tmp.put("Telephone", profileObject.getTelephone());
			tmp.put("CurrentAppVersion", getAppVersion());
		}
		tmp.put("ad_id", InitV2Utility.getInstance(context).getAdId()) ;
		tmp.put("ad_optin", ""+InitV2Utility.getInstance(context).getAdOptIn());
		return tmp;
	}

	/**
	 * A null profile gives an empty map. A property name that repeats keeps the last value.
	 */
	private Map<String, String> prepareFinalUserDataHash(VzUserProfile profileObject) {
		Map<String, String> tmp = new HashMap<>();
		if (profileObject != null) {
			// Profile properties
			for (ProfileProperty property: profileObject.getProfileProperties()) {
				tmp.put(property.getPropertyName(), property.getPropertyValue());
			}
		}
		return tmp;
	}

	/**
	 * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK. The
	 * notifier is handed over through a static field before launch, so it is in place when the
	 * activity runs.
	 */
	public void initiateProfilePictureUpload(IdentityProfilePictureNotifier notifier) {
		if(AndroidPermissions.hasReadAccessToStorage()){
			EmkitProfilePictureActivity.notifier = notifier;
			Intent i = new Intent(context, EmkitProfilePictureActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} else {
			notifier.onUploadFailure("Requires permission to access the device Storage");
		}

	}

	/**
	 * The token is kept in a field before the call. On success, loginUser(null, notifier)
	 * completes the sign-in.
	 */
	public void loginWithFacebook(EmkitFacebookObject fbDataObject, VzLoginNotifier notifier) {
		Logger.t("Login with Facebook", "FacebookId: " + fbDataObject.getFacebookId());
		facebookToken = fbDataObject.getFacebookToken();
		identityManager.signInWithFB(facebookToken, new VzLoginNotifier() {
			@Override
			public void onSuccess(VzUserProfile userProfileObject) {
				Logger.t("Login with Facebook Success", "");
				loginUser(null, notifier);
			}

			@Override
			public void onFailure(int errorCode, String errorMsg, String traceMessageId) {
				// The "No message" substitute is used only for logging. The notifier still
				// receives the original errorMsg, which may be null.
				String error = (errorMsg == null ? "No message" : errorMsg);
				Logger.t("Login with Facebook Failure", error);
				if(notifier != null){
					notifier.onFailure(errorCode, errorMsg, traceMessageId);
				}
			}
		});
	}

	public void loginWithSeatGeek(String clientId, String devId, VzLoginNotifier notifier) {
		Logger.t("Login with SeatGeek", "ClientId: " + clientId);
		identityManager.signInWithSG(clientId, devId, new VzLoginNotifier() {
			@Override
			public void onSuccess(VzUserProfile userProfileObject) {
				Logger.t("Login with SeatGeek Success", "");
				loginUser(null, notifier);
			}

			@Override
			public void onFailure(int errorCode, String errorMsg, String traceMessageId) {
				String error = (errorMsg == null ? "No message" : errorMsg);
				Logger.t("Login with SeatGeek Failure", error);
				if(notifier != null){
					notifier.onFailure(errorCode, errorMsg, traceMessageId);
				}
			}
		});
	}

	@Deprecated
	public void loginWithTicketmaster(String ticketMasterToken, VzLoginNotifier notifier) {
		identityManager.signInWithTM(ticketMasterToken, new VzLoginNotifier() {
			@Override
			public void onSuccess(VzUserProfile userProfileObject) {
				Logger.t("Login with Ticket master Success", "");
				loginUser(null, notifier);
			}

			@Override
			public void onFailure(int errorCode, String errorMsg, String traceMessageId) {
				String error = (errorMsg == null ? "No message" : errorMsg);
				Logger.t("Login with Ticket master Failure", error);
				if(notifier != null){
					notifier.onFailure(errorCode, errorMsg, traceMessageId);
				}
			}
		});
	}

	public void loginWithTicketmaster(String ticketMasterMemberToken, String ticketmasterAppToken, VzLoginNotifier notifier) {
		identityManager.signInWithTM(ticketMasterMemberToken, ticketmasterAppToken, new VzLoginNotifier() {
			@Override
			public void onSuccess(VzUserProfile userProfileObject) {
				Logger.t("Login with Ticket master Success", "");
				loginUser(null, notifier);
			}

			@Override
			public void onFailure(int errorCode, String errorMsg, String traceMessageId) {
				String error = (errorMsg == null ? "No message" : errorMsg);
				Logger.t("Login with Ticket master Failure", error);
				if(notifier != null){
					notifier.onFailure(errorCode, errorMsg, traceMessageId);
				}
			}
		});
	}

	public void loginSSO(String accessToken, VzLoginNotifier notifier) {
		identityManager.signInSSO(accessToken, new VzLoginNotifier() {
			@Override
			public void onSuccess(VzUserProfile userProfileObject) {
				Logger.t("Login SSO master Success", "");
				loginUser(null, notifier);
			}

			@Override
			public void onFailure(int errorCode, String errorMsg, String traceMessageId) {
				String error = (errorMsg == null ? "No message" : errorMsg);
				Logger.t("Login SSO  Failure", error);
				if(notifier != null){
					notifier.onFailure(errorCode, errorMsg, traceMessageId);
				}
			}
		});
	}

	/**
	 * Order matters: the GUID is saved, the experience user is stored, the init flag is cleared,
	 * values are restarted, and only then does initEmkit run with the stored GUID. A null
	 * userObject reports failure code 400 instead.
	 */
	public void logSignInEvent(EmExternalServiceType service, VzUserProfile userObject, EmkitUserSigninNotifier notify) {
		UUID.randomUUID().toString();
		if (userObject != null) {
			/**
			 * To save the Identity GUID locally
			 */
			IdentityUtility.getInstance(context).saveIdentityGUID(userObject.getUuid());
			IdentityUtility.getInstance(context).saveIdentityUserForExperience(userObject.getFirstName() + " " + userObject.getLastName() + "|" + userObject.getUsername());
			// Passes true only when the anonymous user flag equals "1".
			clearEmkitInitFlag("1".equals(EmkitInstance.getInstance(context).getAnonymousUser()));
			EmkitInstance.getInstance(context).startEmkitWithValues();
			// The GUID is read back from storage here rather than taken from userObject.
			EmkitInitMaster.getInstance(context).initEmkit(IdentityUtility.getInstance(context).getIdentityGUID(), new EmkitInternalInitNotifier() {
				@Override
				public void emkitInitSuccess() {
					// The anonymous flag is reset to 0 only when initialization succeeds.
					EmkitInstance.getInstance(context).setAnonymousUser(0);
					if (externalInitNotifier != null) externalInitNotifier.sdkInitSuccess(getSDKUserId());
					initializeVenue(userObject);
					finalNexusStep(notify, 0);
					// When martech_identityguid is true, radar gets the identity GUID, but only if
					// it is non-empty. Otherwise it gets the vz user id, if that is non-null.
					if ((context.getResources().getBoolean(R.bool.martech_identityguid)) == true) {
						if (radarClient != null && (IdentityUtility.getInstance(context).getIdentityGUID() != null
								&& !IdentityUtility.getInstance(context).getIdentityGUID().isEmpty())) {
							radarClient.setUserId(IdentityUtility.getInstance(context).getIdentityGUID());
						}
					} else {
						if (radarClient != null && userObject.getVzUserId() != null) {
							radarClient.setUserId(userObject.getVzUserId());
						}
					}
				}

				@Override
				public void emkitInitFailure() {
					// The failure path still initializes the venue and runs finalNexusStep with
					// type 0, so notify receives onSuccess either way.
					initializeVenue(userObject);
					finalNexusStep(notify, 0);
				}
			});
		} else {
			if (notify != null) notify.onFailure(400, "User object from external service is empty", "");
		}
	}

	/**
	 * The ids are kept in fields and passed on to radar only if a client already exists.
	 */
	public void setRadarAirship(String channelID, String sessionID) {
		channelId = channelID;
		sessionId = sessionID;
		if (radarClient != null) {
			radarClient.setAirship(channelID, sessionID);
		}
	}

	/**
	 * A type of 0 reports success and a type of 1 reports a 503 loyalty failure. Any other type
	 * reports nothing. postInitFlow runs whatever the permission outcome.
	 */
	private void finalNexusStep(EmkitUserSigninNotifier notify, int type) {
		getSDKPermissions(new SDKPermissionsNotifier() {
			@Override
			public void onSuccess() {
				postInitFlow();
				if (type == 0) {
					if (notify != null) notify.onSuccess("");
				} else if (type == 1) {
					if (notify != null) notify.onFailure(503, "Error during registration with loyalty.", "");
				}

			}

			@Override
			public void onFailure() {
				// When permissions fail, values are restarted before postInitFlow, unlike the
				// success path.
				EmkitInstance.getInstance(context).startEmkitWithValues();
				postInitFlow();
				if (type == 0) {
					if (notify != null) notify.onSuccess("");
				} else if (type == 1) {
					if (notify != null) notify.onFailure(503, "Error during registration with loyalty.", "");
				}
			}
		});
	}

	/**
	 * The app user is created with the device id before the venue is initialized.
	 */
	private void initializeVenue(VzUserProfile userObject) {
		Map<String, String> tmpPropertyData = prepareUserDataHash(userObject);
		createAppUser(context, EmkitInstance.getInstance(context).getDeviceId(), tmpPropertyData);
		emvenueMaster.initVenue(context.getString(R.string.emvenue_venue_id), context.getString(R.string.emvenue_app_id));
	}

	/**
	 * Merges profileObject into tmpProfileData, then overwrites Identity_GUID only when the uuid
	 * is non-empty. It always sets the app version and ad fields. finalNexusStep is not called, so
	 * notify hears back only when userObject is null.
	 */
	public void logSignInEvent(EmExternalServiceType service, VzUserProfile userObject, Map<String, String> profileObject, EmkitUserSigninNotifier notify) {
		if (profileObject != null) {
			tmpProfileData.putAll(profileObject);
		}
		UUID.randomUUID().toString();
		if (userObject != null) {
			/**
			 * To save the Identity GUID locally
			 */
			IdentityUtility.getInstance(context).saveIdentityGUID(userObject.getUuid());
			EmkitInitMaster.getInstance(context).initEmkit(IdentityUtility.getInstance(context).getIdentityGUID(), new EmkitInternalInitNotifier() {
				@Override
				public void emkitInitSuccess() {
					if (tmpProfileData != null) {
						if (userObject.getUuid() != null &&!userObject.getUuid().isEmpty()) tmpProfileData.put("Identity_GUID", userObject.getUuid());
						tmpProfileData.put("CurrentAppVersion", getAppVersion());
						tmpProfileData.put("ad_id", InitV2Utility.getInstance(context).getAdId()) ;
						tmpProfileData.put("ad_optin", ""+InitV2Utility.getInstance(context).getAdOptIn());
					}
					if (externalInitNotifier != null) externalInitNotifier.sdkInitSuccess(getSDKUserId());
					initializeVenue(userObject);
				}

				@Override
				public void emkitInitFailure() {}
			});
		} else {
			if (notify != null) notify.onFailure(400, "User object from external service is empty", "");
		}
	}
	@Deprecated
	public void logSignedOutEvent(EmkitUserSignoutNotifier notifier) {
		externalInitNotifier = null;
		try {
			LanmefenIdentityManager.getInstance(context).clearIdentityInformation();
			EmkitInitMaster.getInstance(context).clearTMMemberInfo();
			logoutFromSDK(new LogoutNotifier() {
				@Override
				public void onSuccess(String traceMessageId) {

				}

				@Override
				public void onFailure(int errorCode, String errorMessage, String traceMessageId) {

				}
			});
			if (notifier != null) {
				notifier.signoutSuccess();
			}
		} catch (Exception e) {
			if (notifier != null) {
				notifier.signoutFailed();
				notifier.onTraceMessageId( "");
			}
		}
	}

	/**
	 * Each call replaces the stored notifier and creates a new socket. Game details are delivered
	 * before any connection attempt.
	 */
	public void getLiveScore(EmkitLiveScoreNotifier liveScoreNotifier) {
		this.liveScoreNotifier = liveScoreNotifier;
		liveScoreSocket = new EmkitLiveScoreSocket(context);
		VenueAPIService venueAPIService = new VenueAPIService(context);
		venueAPIService.getLiveScore(new EmvendorLiveScoreNotifier() {
			@Override
			public void liveScoreSuccess(EmkitLiveScoreResponse liveScore) {
				if(liveScore != null){
					// This uses the field, not the parameter, so callbacks go to the notifier from
					// the most recent call.
					EmkitMaster.this.liveScoreNotifier.gameDetails(liveScore);
					if(liveScore.getSuccess()){
						EmkitMaster.this.messageQueuePath = liveScore.getMessageQueueTopicPath();
						// The socket connects only when the response reports success and includes
						// a topic path.
						if(messageQueuePath != null) {
							liveScoreSocket.setEndPoint(messageQueuePath).setScoreListener(liveScoreListener).connect();
						}
					}
				}else{
					// A null response is reported as missing game details. A transport failure
					// gets its own message in liveScoreFailure.
					EmkitMaster.this.liveScoreNotifier.onLiveScoreFailure("Game details is not available");
				}
			}

			@Override
			public void liveScoreFailure() {
				EmkitMaster.this.liveScoreNotifier.onLiveScoreFailure("Failure in getting live score");
			}
		});
	}

}
