/*
 * Lists configuration lookup names, with each constant carrying the exact string used as its key.
 */
package com.lanmefen.widgetFoundation.appcheck

/**
 * Look values up by key, not by constant name, because several keys add an _android suffix that
 * the constant name lacks.
 */
enum class ConfigKeysEnum(val key: String) {
    AIRSHIP_APP_KEY("airship_app_key"),
    AIRSHIP_APP_SECRET("airship_app_secret"),
    CASH_WALLET_ACCOUNT_TYPE("cash_wallet_account_type"),
    CASH_WALLET_PROPERTY_CODE("cash_wallet_property_code"),
    EMKIT_FLS_SECRET("emkit_fls_secret"),
    EMKIT_X_API_KEY("emkit_x_api_key"),
    IDMISSION_CLIENT_SECRET("idmission_client_secret"),
    IDMISSION_LOGIN_ID("idmission_login_id"),
    IDMISSION_MERCHANT_ID("idmission_merchant_id"),
    IDMISSION_PASSWORD("idmission_password"),
    MPARTICLE_API_KEY("mparticle_api_key_android"),
    MPARTICLE_SECRET_KEY("mparticle_secret_key_android"),
    NEW_RELIC_KEY("new_relic_key_android"),
    RADAR_API_KEY("radar_api_key"),
    SEATGEEK_CUSTOMER_KEY("seatgeek_customer_key"),
    WIDGET_PASS_KEY("widget_pass_key"),
    WSO2_CLIENT_ID("wso2_client_id"),
    WSO2_ORGANISATION_ID("wso2_organisation_id"),
    ZAPLOX_SITE_ZUID("zaplox_site_zuid"),
    TM_API_KEY("tm_api_key_android"),
    /**
     * TM_API_KEYS is a separate entry from TM_API_KEY and has its own key string.
     */
    TM_API_KEYS("tm_api_keys_android"),
    AXS_CLIENT_ID("axs_client_id"),
    AXS_CLIENT_SECRET("axs_client_secret"),
    SEATGEEK_API_KEY("seatgeek_api_key_android")
}
