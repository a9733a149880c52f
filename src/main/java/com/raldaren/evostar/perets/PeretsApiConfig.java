/*
 * Builds the request URLs the client sends to its game server, plus a few shared request
 * constants. Most builders are methods that read PeretsServer.getBaseUrl() on every call, so they
 * follow whichever server was set last; before any server is set the base is an empty string and
 * the results are bare relative paths. URLs nest through group builders: users/ and installations/
 * at the root, and matches, tournaments, levels, character, purchase and facebook groups under
 * GAME_PATH. Each endpoint then appends its own name. Some builders add path segments from their
 * arguments (tokens, device ids, provider enums) or put a key into a query string.
 */
package com.raldaren.evostar.perets;

import com.raldaren.evostar.Enums.LoginProvider;
import com.raldaren.evostar.Enums.PurchaseProvider;

/**
 * API configuration
 */
public class PeretsApiConfig {

	/**
	 * Timeout in milliseconds that PeretsRequest.getHttpRequest applies to every request it
	 * builds; it is not final, so a runtime change affects only requests built afterwards.
	 */
	public static int DEFAULT_REQUEST_TIMEOUT = 4500;



	/**
	 * Game identifier, appended as the last path segment to many users/ and installations/
	 * endpoints.
	 */
	public static final String GAME_NAME = "evostar";
	/**
	 * Prefix that scopes game-specific route groups; with an empty base, URL_MATCHES_BASE() yields
	 * "evostar/matches/".
	 */
	public static final String GAME_PATH = GAME_NAME + "/";

    public static final String TOKEN = "token";
    public static final String ERROR_NAME_ALREADY_EXISTS = "Name already exists";


    /**
     * Root of the user-account endpoints, recomputed per call so that a later
     * PeretsServer.setServer takes effect at once; with base "X/" it yields "X/users/".
     */
    public static String URL_USERS() {
        return PeretsServer.getBaseUrl() + "users/";
    }

    /**
     * Root for the installation endpoints; its builders below take a device id as a path segment.
     */
    public static String INSTALLATIONS_URL() {
        return PeretsServer.getBaseUrl() + "installations/";
    }

    public static String URL_TIME_DIFF()                         { return URL_USERS() + "getTimeDiff/"; }
    /**
     * With base "X/" this yields "X/users/getMyUserData/evostar".
     */
    public static String URL_GET_MY_DATA()                       { return URL_USERS() + "getMyUserData/" + GAME_NAME; }
    /**
     * Public data routes sit under the character group behind a "public/" segment. The
     * check...Version builders end in a slash, while the data-fetch builders do not.
     */
    public static String URL_GET_GAME_DATA()					 { return URL_CHARACTER_BASE() + "public/getGameData"; }
    public static String URL_GET_SUITS_DATA()				     { return URL_CHARACTER_BASE() + "public/getSuitsData"; }
    public static String URL_CHECK_SUITS_VERSION()               { return URL_CHARACTER_BASE() + "public/checkSuitsVersion/"; }
    public static String URL_CHECK_CONSTS_VERSION()              { return URL_CHARACTER_BASE() + "public/checkConstsVersion/"; }
    public static String URL_CHECK_ACHIEVEMENTS_VERSION()        { return URL_CHARACTER_BASE() + "public/checkAchievementsVersion/"; }
    /**
     * The products data route and its version check (URL_CHECK_PRODUCTS_VERSION) both use the _v2
     * route name, so the two stay in step.
     */
    public static String URL_GET_PRODUCTS_DATA()				 { return URL_CHARACTER_BASE() + "public/getProductsData_v2";}
	public static String URL_GET_ACHIEVEMENTS_DATA()			 { return URL_CHARACTER_BASE() + "public/getAchievementsData";}
    public static String URL_GET_CONSTS_DATA()   			     { return URL_CHARACTER_BASE() + "public/getConstsData"; }
    public static String URL_CHECK_PRODUCTS_VERSION()            { return URL_CHARACTER_BASE() + "public/checkProductsVersion_v2/"; }
    public static String URL_GET_TEXTURE_CONFIG_PARAMS()         { return URL_CHARACTER_BASE() + "public/getTextureParams"; }
    public static String URL_CHECK_TRANSFORMATIONS_VERSION()     { return URL_CHARACTER_BASE() + "public/checkTransformationsVersion/"; }
    public static String URL_GET_TRANSFORMATIONS_DATA()          { return URL_CHARACTER_BASE() + "public/getTransformationsData"; }
    public static String URL_CHECK_SCROLL_CHANCES_VERSION()      { return URL_CHARACTER_BASE() + "public/checkScrollChancesVersion/"; }
    public static String URL_GET_SCROLL_CHANCES_DATA()           { return URL_CHARACTER_BASE() + "public/getScrollChances"; }
    public static String URL_GET_LEVELS_DATA()                   { return URL_CHARACTER_BASE() + "public/getLevelsData"; }
    public static String URL_CHECK_LEVELS_VERSION()              { return URL_CHARACTER_BASE() + "public/checkLevelsVersion/"; }
    public static String URL_CHECK_TEXTURE_CONFIG_PARAMS_VERSION() { return URL_CHARACTER_BASE() + "public/checkTextureParamsVersion/"; }
    /**
     * Takes the server root from its argument rather than from PeretsServer, so it works before
     * any server has been chosen. The argument must end in "/" because "users/..." is appended
     * directly: "X/" yields "X/users/public/getRequiredClientVersion/evostar".
     */
    public static String URL_GET_REQUIRED_CLIENT_VERSION(String url) {return url + "users/public/getRequiredClientVersion/" + GAME_NAME; }
    /**
     * This users/ rename route is distinct from URL_CHARACTER_UPDATE_NAME, which goes under the
     * character group.
     */
    public static String URL_CHANGE_CHAR_NAME()                  { return URL_USERS() + "changeName/" + GAME_NAME; }
	/**
	 * The token is concatenated as a path segment without URL encoding, so a value containing "/"
	 * or "?" would change the route.
	 */
	public static String URL_PUSH_NOTIFICATION_REGISTER(String token)        { return URL_USERS() + "pushRegister/" + GAME_NAME + "/" + token; }
	public static String URL_PUSH_NOTIFICATION_UNREGISTER(String token)        { return URL_USERS() + "pushClear/" + GAME_NAME + "/" + token; }
	/**
	 * Segment order is game name, then device id, then token; the route sits under
	 * installations/public/.
	 */
	public static String URL_PUSH_NOTIFICATION_REGISTER_ON_INSTALLATION(String udid, String token)        { return INSTALLATIONS_URL() + "public/addGCMOnInstall/" + GAME_NAME + "/" + udid + "/" + token; }
	public static String URL_PUSH_NOTIFICATION_INSTALLATION_OPENED(String udid)  { return INSTALLATIONS_URL() + "markInstallationAsOpened/" + GAME_NAME + "/" + udid; }
	public static String URL_PUSH_NOTIFICATION_SUCCEED() { return URL_USERS() + "pushSucceed/" + GAME_NAME; }
	public static String URL_TUTORIAL_MILESTONE() { return URL_USERS() + "updateTutorialMilestone/" + GAME_NAME; }
	public static String URL_CLAIM_INVITE()       { return URL_USERS() + "claimInvite/" + GAME_NAME; }

    /**
     * Matches group: base + GAME_PATH + "matches/". Some endpoints below end in "/" and some do
     * not.
     */
    public static String URL_MATCHES_BASE()                      { return PeretsServer.getBaseUrl()+GAME_PATH+"matches/"; }
    public static String URL_MATCHES_GET_MATCH()                 { return URL_MATCHES_BASE()+"find"; }
    public static String URL_MATCHES_GET_LEADER_BOARD()          { return URL_MATCHES_BASE()+"leaderBoard"; }
    public static String URL_MATCHES_GET_MY_RANKING()   		 { return URL_MATCHES_BASE()+"myRanking"; }
    public static String URL_GET_REAL_TIME_OPPONENT()            { return URL_MATCHES_BASE() + "getRealTimeOpponent/"; }
    public static String URL_START_MATCH()                   { return URL_MATCHES_BASE() + "specificOpponent/"; }
    public static String URL_MATCH_FINISH()                      { return URL_MATCHES_BASE() + "finish/"; }
    public static String URL_MATCHES_GET_RANDOM_OPPONENT()       { return URL_MATCHES_BASE() + "randomOpponent"; }

    /**
     * Tournaments group, built the same way as the matches group.
     */
    public static String URL_TOURNAMENTS_BASE()                  { return PeretsServer.getBaseUrl()+GAME_PATH+"tournaments/"; }
    public static String URL_GET_CURRENT_TOURNAMENT()            { return URL_TOURNAMENTS_BASE()+"current"; }
    public static String URL_GET_TOURNAMENT_OPPONENTS()          { return URL_TOURNAMENTS_BASE()+"opponents"; }

    /**
     * Levels group; its start and finish endpoints have no trailing slash, unlike
     * URL_MATCH_FINISH.
     */
    public static String URL_LEVELS_BASE()                       { return PeretsServer.getBaseUrl()+GAME_PATH+"levels/"; }
    public static String URL_START_LEVEL()                       { return URL_LEVELS_BASE()+"start"; }
    public static String URL_LEVEL_FINISH()                      { return URL_LEVELS_BASE()+"finish"; }

    /**
     * Character group, which is also the root of the public data routes declared above. Because it
     * is a method, not a field, those earlier builders can call it.
     */
    public static String URL_CHARACTER_BASE()                    { return PeretsServer.getBaseUrl() + GAME_PATH + "character/"; }
    public static String URL_CHARACTER_UPDATE()                  { return URL_CHARACTER_BASE()+"update"; }
    public static String URL_CHARACTER_UPDATE_NAME()             { return URL_CHARACTER_BASE()+"changeName"; }
    public static String URL_ASK_FOR_SCROLL()                    { return URL_CHARACTER_BASE()+"askForScroll"; }
    public static String URL_ASK_FOR_LEVEL()                    { return URL_CHARACTER_BASE()+"askForLevel"; }
    public static String URL_BUY_STAT()                          { return URL_CHARACTER_BASE()+"buyStat"; }
	public static String URL_BUY_SUIT()                          { return URL_CHARACTER_BASE()+"buySuit"; }
	public static String URL_EQUIP_SUIT()                        { return URL_CHARACTER_BASE()+"equipSuit"; }
    /**
     * The name is spelled "TRANFORMATION" here, while the route segment is "startTransformation".
     */
    public static String URL_START_TRANFORMATION()               { return URL_CHARACTER_BASE()+"startTransformation"; }
    public static String URL_GET_STAT_UPDATES()                  { return URL_CHARACTER_BASE()+"getStatsAndUpgrades"; }
    public static String URL_GET_TRANSFORMATION_UPDATES()        { return URL_CHARACTER_BASE()+"getTransformationUpdates"; }
    public static String URL_GET_SHIP_UPDATES()                  { return URL_CHARACTER_BASE()+"getShipUpdates"; }
    public static String URL_USE_GEM()                           { return URL_CHARACTER_BASE()+"useGem"; }
	public static String URL_USE_GOLD()                          { return URL_CHARACTER_BASE()+"useGold"; }
    public static String URL_RECEIVED_UPDATE()                   { return URL_CHARACTER_BASE()+"receivedUpgrade"; }
    public static String URL_UPGRADE_SHIP_COMPONENT()            { return URL_CHARACTER_BASE()+"upgradeShipComponent"; }
    public static String URL_SEND_USER_FEEDBACK()                { return URL_CHARACTER_BASE()+"sendFeedback"; }
	public static String URL_SEND_RATE_US()                      { return URL_CHARACTER_BASE()+"sendRateUs"; }
	public static String URL_SPECIAL_OFFER_DONT_SHOW()           { return URL_CHARACTER_BASE()+"specialOfferDontShow"; }
    public static String URL_COLLECT_GOLD()                      { return URL_CHARACTER_BASE()+"collectGold"; }
    public static String URL_COLLECT_ENERGY()                    { return URL_CHARACTER_BASE()+"collectEnergy"; }
    public static String URL_COLLECT_GEMS()                      { return URL_CHARACTER_BASE()+"collectGems"; }
    public static String URL_TUTORIAL_UPDATE_FALLBACK_MILESTONE(){ return URL_CHARACTER_BASE()+"updateTutorialFallback"; }
	public static String URL_CLAIM_FACEBOOK_REWARD()             { return URL_CHARACTER_BASE()+"claimFacebookReward"; }
	public static String URL_STORE_VIEWED()             		 { return URL_CHARACTER_BASE()+"storeViewed"; }
	public static String URL_UPGRADE_SUIT()                      { return URL_CHARACTER_BASE()+"upgradeSuit"; }
	public static String URL_SELL_SUIT()                         { return URL_CHARACTER_BASE()+"sellSuit"; }
	public static String URL_SACRIFICE_SUIT()                    { return URL_CHARACTER_BASE()+"sacrificeSuit"; }
	public static String URL_NEXT_DIMENSION()                    { return URL_CHARACTER_BASE()+"nextDimension"; }
    public static String URL_CHARACTER_CLAIM_ACHIEVEMENT()       { return URL_CHARACTER_BASE()+"claimAchievement"; }
    public static String URL_CHARACTER_GET_ACHIEVEMENTS()        { return URL_CHARACTER_BASE()+"getAchievements"; }
    public static String URL_CHARACTER_GET_INBOX()               { return URL_CHARACTER_BASE()+"getInbox"; }
    public static String URL_CHARACTER_SYNC()                    { return URL_CHARACTER_BASE()+"syncCharacter"; }

    /**
     * Inserts the provider enum's toString() between the login route and the game name; for a
     * provider string P and base "X/" the result is "X/users/public/login/P/evostar".
     */
    public static String URL_LOGIN(LoginProvider provider)       { return URL_USERS()+"public/login/"+provider.toString()+"/"+GAME_NAME; }
    /**
     * The purchase root is the GAME_PATH level itself, with no group segment; each purchase action
     * appends its name and then the provider.
     */
    public static String URL_PURCHASE_BASE()                     { return PeretsServer.getBaseUrl()+GAME_PATH; }
    /**
     * For provider string P and base "X/" the result is "X/evostar/buy/P".
     */
    public static String URL_PURCHASE_BUY(PurchaseProvider provider)        { return URL_PURCHASE_BASE()+"buy"+"/"+provider.toString(); }
    public static String URL_PURCHASE_BUY_CONSUMABLE(PurchaseProvider provider)        { return URL_PURCHASE_BASE()+"buyConsumable"+"/"+provider.toString(); }
    public static String URL_PURCHASE_CONSUME(PurchaseProvider provider)    { return URL_PURCHASE_BASE()+"consume"+"/"+provider.toString(); }
    public static String URL_SEND_CLIENT_LOG()                   { return URL_USERS()+"clientLog/"+GAME_NAME; }
	
	
	/**
	 * These segments are mutable fields. URL_FACEBOOK is read every time URL_FACEBOOK_BASE runs,
	 * so reassigning it moves all the facebook endpoints.
	 */
	public static String URL_FACEBOOK   = "facebook/";
	public static String URL_GOOGLE     = "google/";
    public static String URL_FACEBOOK_BASE()                     { return PeretsServer.getBaseUrl()+GAME_PATH+URL_FACEBOOK; }
    /**
     * The base URL is joined into the format string before String.format runs, so the base must
     * contain no "%". The key fills the access_token query value without encoding.
     */
    public static String URL_FACEBOOK_ACCEPT_APP_REQUESTS(String key) { return String.format(URL_FACEBOOK_BASE()+"acceptRequests?access_token=%s", key); }
	public static String URL_FACEBOOK_FRIENDS(String key)        { return String.format(URL_FACEBOOK_BASE()+"friends?access_token=%s", key); }
    public static String URL_SAVE_FACEBOOK_REQUEST()             { return URL_FACEBOOK_BASE()+"saveRequest"; }
    public static String URL_FACEBOOK_SEND_REWARD()             { return URL_FACEBOOK_BASE()+"sendReward"; }

    /**
     * The userInteractions route hangs directly off the base URL, without GAME_PATH.
     */
    public static String URL_BASE_RTIT_ADDRESS()                 { return PeretsServer.getBaseUrl() + "userInteractions/request/"; }
    /**
     * The trigger name is appended verbatim as the final path segment.
     */
    public static String URL_RTIT_TRIGGER(String triggerName)     { return URL_BASE_RTIT_ADDRESS() + triggerName; }

    /**
     * Root for static asset downloads, relative to the current server base.
     */
    public static String getAssetsBaseUrl()                      { return PeretsServer.getBaseUrl() + "static/routes/assets/"; }
}
