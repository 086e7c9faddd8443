/*
 * Holds process-wide OAuth settings and AppAuth objects for an identity server in a singleton that
 * every caller shares. addConfig may first set a client and organization id. setupConfiguration
 * then resolves endpoint URLs from string resources and the environment domain, builds
 * serviceConfig, creates the authorization service and, on the first call only, the auth state.
 * refreshToken relies on that setup because it reads serviceConfig and needs both authState and
 * authService. logout only marks the existing auth state with a token error.
 */
package com.alnovex.venueidentity.core

import android.content.Context
import android.net.Uri

import com.alnovex.initv2.utility.InitV2Utility
import com.alnovex.venueidentity.R
import com.alnovex.venueidentity.model.AuthorizeToken
import com.lanmefen.utils.network.HttpResponseListener

import java.net.HttpURLConnection
import java.util.concurrent.ExecutorService

import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse

object VzWS02Config {
     /**
      * Blank by default; setupConfiguration replaces a null or empty value with the client id
      * resource, so a value set earlier through addConfig wins.
      */
     var clientId: String? = ""
     var organizationId: String? = ""

    lateinit var serviceConfig: AuthorizationServiceConfiguration
    var redirectUrl: String = ""

    /**
     * Created only on the first setupConfiguration call and kept afterwards, so later setups
     * replace serviceConfig but not the configuration this state was built with.
     */
    var authState: AuthState? = null
    var authService: AuthorizationService? = null

    var authEndpoint: String = ""
    var tokenEndpoint: String = ""
    var registrationEndPoint: String = ""
    var endEndpoint: String = ""
    var resEndpoint: String = "https://auth-server.example:9443/api/identity/oauth2/dcr/v1.1/register"

    var mExecutor: ExecutorService? = null


    @JvmStatic
    fun addConfig(clientId: String,organizationId: String){
        VzWS02Config.clientId = clientId
        VzWS02Config.organizationId = organizationId
    }




    fun  setupConfiguration(context: Context){

        val envDomain =  InitV2Utility.getInstance(context).getGetIdentityDomain()

        if(clientId.isNullOrEmpty()){
            clientId = context.getString(R.string.is7_client_id)
        }
        // If the token endpoint template contains the placeholder %1$, every endpoint template has
        // %1$ replaced by envDomain; otherwise all resource strings are used verbatim.
        val isLow = context.getString(R.string.is7_token_endpoint).contains("%1$")

        // With an organization id, it is appended as an orgId query parameter to the token and
        // authorization endpoints only; the registration and logout endpoints never carry it.
        if(!organizationId.isNullOrEmpty()){
            val uri =  Uri.parse(
                if(isLow) context
                .getString(R.string.is7_token_endpoint)
                .replace("%1$",envDomain)
                else
                    context
                        .getString(R.string.is7_token_endpoint)).buildUpon()
            uri.appendQueryParameter("orgId",VzWS02Config.organizationId)

            tokenEndpoint = uri.toString()

            val auth_uri = Uri.parse(
                if(isLow) context
                    .getString(R.string.is7_auth_endpoint)
                    .replace("%1$",envDomain)
                else context
                    .getString(R.string.is7_auth_endpoint)).buildUpon()
            auth_uri.appendQueryParameter("orgId",VzWS02Config.organizationId)

            authEndpoint = auth_uri.toString()

        }else{
            tokenEndpoint = if(isLow) context
                .getString(R.string.is7_token_endpoint)
                .replace("%1$",envDomain)
            else context
                .getString(R.string.is7_token_endpoint)

            authEndpoint =if(isLow)  context
                .getString(R.string.is7_auth_endpoint)
                .replace("%1$",envDomain)
            else context
                .getString(R.string.is7_auth_endpoint)

        }

        redirectUrl = context.getString(R.string.is7_redirect_url)


        registrationEndPoint = if(isLow) context
            .getString(R.string.is7_registration_endpoint)
            .replace("%1$",envDomain)
        else context
            .getString(R.string.is7_registration_endpoint)

        endEndpoint = if(isLow) context
            .getString(R.string.is7_logout_endpoint)
            .replace("%1$",envDomain)
        else context
            .getString(R.string.is7_logout_endpoint)

       // The logout template holds the client id at %2$ when %1$ already stands for the domain,
       // and at %1$ otherwise; with isLow false, for example, a template ending in %1$ gets the
       // client id in that spot.
       if (isLow) endEndpoint = endEndpoint.replace("%2$",clientId!!) else endEndpoint = endEndpoint.replace("%1$",clientId!!)

        serviceConfig = AuthorizationServiceConfiguration(
            Uri.parse(authEndpoint), // authorization endpoint
            Uri.parse(tokenEndpoint),
            Uri.parse(registrationEndPoint),
            Uri.parse(endEndpoint)
        )


        // A new AuthorizationService is created on every setup call, unlike authState.
        authService = AuthorizationService(context)

        if(authState == null){
            authState = AuthState(serviceConfig)

            AuthorizationServiceConfiguration.fetchFromIssuer(Uri.parse(tokenEndpoint), AuthorizationServiceConfiguration.RetrieveConfigurationCallback({ _, _ ->
                }))
        }


    }


    fun refreshToken(refreshToken:String,listener: HttpResponseListener<AuthorizeToken>){

        // Reading authState once into a local keeps the callback working on the same instance even
        // if the field is reassigned later.
        val currentAuthState = authState
        if(currentAuthState != null){
            val tokenRequest = TokenRequest.Builder(
                serviceConfig,
                clientId!!
            )
                .setGrantType(GrantTypeValues.REFRESH_TOKEN)
                .setRefreshToken(refreshToken)
                .build()
            authService?.performTokenRequest(
                tokenRequest
            ) {
                response, exception ->
                when{
                   // Every AppAuth exception is reported as 401, whatever its cause.
                   exception != null -> { listener.onFailure(HttpURLConnection.HTTP_UNAUTHORIZED,"Authorization Failed", "") }
                    response != null -> {
                        // A missing id token or scope becomes empty; a missing refresh token keeps
                        // the one sent. Other fields must be present, or a non-null assertion throws.
                        val _authToken = AuthorizeToken().apply {
                            idToken = response.idToken ?: ""
                            accessToken = response.accessToken!!
                            this.refreshToken = response.refreshToken ?: refreshToken
                            tokenType = response.tokenType!!
                            scope = response.scope ?: ""
                            expiresIn = response.accessTokenExpirationTime!!.toString()
                        }
                        currentAuthState.update(response,exception)
                        listener.onSuccess(_authToken)

                    }
                    else -> listener.onFailure(HttpURLConnection.HTTP_INTERNAL_ERROR,"Authorization Failed", "")
                }
            }

            // When the state exists but no service was created, the ?. call sends nothing and the
            // listener gets a 500 failure here instead.
            if (authService == null) listener.onFailure(HttpURLConnection.HTTP_INTERNAL_ERROR,"Authorization Failed", "")
        }

        // Without an auth state, no request is built and the listener gets a 500 failure.
        if(authState ==null ) listener.onFailure(HttpURLConnection.HTTP_INTERNAL_ERROR,"Authorization Failed", "")

    }

    fun logout(){

        val authorizationException = AuthorizationException.fromTemplate(
            AuthorizationException.TokenRequestErrors.INVALID_GRANT, null
        )
        // Records an invalid-grant token error with no response in the current auth state; when
        // authState is null, nothing happens.
        authState?.update(null as TokenResponse?, authorizationException)

    }

}
