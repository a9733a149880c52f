/*
 * Static client for the game server. It downloads the config data sets, keeps each one in a static
 * field (consts go into AppConsts instead) and saves it as a preference under a short key, so the
 * is...Exists checks can rebuild them on a later start without a request. Each login method posts
 * an id, writes the returned token to a local file and then fetches the player into LoggedInUser.
 * Purchase, achievement and trigger calls read from or write to that user through gameData().
 * updateTimeDiff must succeed before now() returns a real time, and consts data must be set before
 * any Trigger call, because Trigger reads its whitelist from AppConsts.
 */
package com.raldaren.evostar.perets;

import talreTor.request.model.ReferrerModel;
import talreTor.request.model.ReferrerReadyListener;
import talreTor.response.GetUserTokenResponse;
import talreTor.responseHandler.IErrorHandler;
import talreTor.responseHandler.ISuccessHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.google.gson.JsonSyntaxException;
import com.raldaren.evostar.Assets.ResourcesHelper;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.LoginProvider;
import com.raldaren.evostar.Enums.LoginType;
import com.raldaren.evostar.Enums.PurchaseProvider;
import com.raldaren.evostar.Enums.PurchaseStates;
import com.raldaren.evostar.Enums.Triggers;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.GotInteractionEvent;
import com.raldaren.evostar.Utils.Bus.Events.ResourcesEvent;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.PrefsHelper.P;
import com.raldaren.evostar.perets.Interactions.InteractionsModels.InteractionModel;
import com.raldaren.evostar.perets.Models.AchievementListModel;
import com.raldaren.evostar.perets.Models.AchievementsData;
import com.raldaren.evostar.perets.Models.ConstsData;
import com.raldaren.evostar.perets.Models.GameDataManager;
import com.raldaren.evostar.perets.Models.Fighting.OpponentIdentificationModel;
import com.raldaren.evostar.perets.Models.GameDataModel;
import com.raldaren.evostar.perets.Models.InboxModel;
import com.raldaren.evostar.perets.Models.LevelsData;
import com.raldaren.evostar.perets.Models.ProductsData;
import com.raldaren.evostar.perets.Models.ProvidersData;
import com.raldaren.evostar.perets.Models.ScrollChancesData;
import com.raldaren.evostar.perets.Models.StateManager;
import com.raldaren.evostar.perets.Models.SuitsData;
import com.raldaren.evostar.perets.Models.Token;
import com.raldaren.evostar.perets.Models.TournamentModel;
import com.raldaren.evostar.perets.Models.TransformationsData;
import com.raldaren.evostar.perets.Models.User.Evostar;
import com.raldaren.evostar.perets.Models.User.GsonHelper.GsonHelper;
import com.raldaren.evostar.perets.Models.User.PeretsUser;
import com.raldaren.evostar.perets.Models.User.Resources;
import com.raldaren.evostar.perets.Models.User.Suit;
import com.raldaren.evostar.perets.Results.BooleanResult;
import com.raldaren.evostar.perets.Results.GetMatchResult;
import com.raldaren.evostar.perets.Results.NumericResult;
import com.raldaren.evostar.perets.Results.OpponentsListResult;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.PeretsResult;
import com.raldaren.evostar.perets.Results.PeretsUnreflectedResult;
import com.raldaren.evostar.perets.Results.PurchaseResult;
import com.raldaren.evostar.perets.Results.StringResult;
import com.raldaren.evostar.perets.Results.TexturesConfigurationParametersData;

import java.util.ArrayList;
import java.util.HashMap;

public class Perets
{
	/**
	 * Log tag used by several methods; other methods pass the literal "Perets", which is the same
	 * text.
	 */
	public static final String TAG = "Perets";
	
	public static Preferences m_PreferenceFile;
	
	/**
	 * Starts as an empty PeretsUser and is replaced as a whole by getMyUserData on success.
	 * gameData() and the Appman login read from it, so a reference held from before a reload
	 * points to the old user.
	 */
	public static PeretsUser LoggedInUser = new PeretsUser();
	
	public static ProvidersData StaticProvidersData = new ProvidersData();
	
	/**
	 * Set by getTextureConfigurationParams or isTextureConfigParamsExists; null until one of them
	 * succeeds. getGameData writes texture data to GameDataManager and to the same "sp_tp"
	 * preference, but not to this field.
	 */
	public static TexturesConfigurationParametersData textureParamsResult = null;
	
	/**
	 * getSuitGroupByScrollLevel dereferences this field, so suits must be loaded first, by
	 * getSuitsData or isSuitsDataExists.
	 */
	public static SuitsData StaticSuitsData = null;
	
	/**
	 * Filled by getProductsData from the server or by isProductsDataExists from preference "sp_p".
	 */
	public static ProductsData StaticProductsData = null;
	
	/**
	 * Filled by getAchievementsData or by isAchievementsDataExists from preference "sp_a".
	 */
	public static AchievementsData StaticAchievementsData = null;
	
	/**
	 * Filled by getLevelsData or by isLevelsDataExists from preference "sp_l".
	 */
	public static LevelsData StaticLevelsData = null;
	
	/**
	 * Filled by getScrollsChancesData or by isScrollChancesDataExists from preference "sp_sc".
	 */
	public static ScrollChancesData StaticScrollsData = null;
	
	/**
	 * Filled by getTransformationData or by isTransformationDataExists from preference "sp_t".
	 */
	public static TransformationsData StaticTransformationData = null;
	
	/**
	 * The tournament running now, kept by getCurrentTournament; null until it succeeds.
	 */
	public static TournamentModel tournamentModel = null;
	
	public static StateManager stateMgr = new StateManager();
        
        /**
         * Every resource and suit update in this class goes through this call, so it always reads
         * the evostar of whichever user LoggedInUser holds at that moment.
         */
        public static Evostar gameData() {
                return LoggedInUser.evostar;
        }
		
        /**
         * Returns null when no token file exists: before the first login, or after getMyUserData
         * has removed the file following a failed request.
         */
        public static String getToken() {
                FileHandle file = Gdx.files.local("token");
                if (file.exists()) {
                        return file.readString();
                }
                return null;
        }

        /**
         * The false argument overwrites the file instead of appending, so the file holds only the
         * newest token.
         */
        private static void setToken(String token) {
                Gdx.files.local("token").writeString(token, false);
        }

        private static void removeToken() {
                FileHandle file = Gdx.files.local("token");
                if (file.exists()) {
                        file.delete();
                }
        }
        
        /**
         * Offset in milliseconds that now() adds to the local clock. Stays null until
         * updateTimeDiff succeeds.
         */
        public static Long timeDiff = null;
        
        /**
         * Server-adjusted time. For example, a local clock of 1,000,000 and a timeDiff of -5,000
         * give 995,000. Until timeDiff is set this returns 0, not the local time, so callers can
         * detect an unsynced clock.
         */
        public static Long now() {
            if(timeDiff != null)
            {
                return System.currentTimeMillis()+timeDiff;
            }
            else
            {
                return 0l;
            }
        }

	/**
	 * Fetches the data and stores it before passing it on. When no listener is given the loader
	 * flag defaults to true. Every other data getter below follows this same pattern and differs
	 * only in type, URL and preference key.
	 */
	public static void getTextureConfigurationParams(final LoadingActionListener<TexturesConfigurationParametersData> actionCompleteListener)
	{
		PeretsRequest.makeGetRequest(new LoadingActionListener<TexturesConfigurationParametersData>(new IPeretsActionCompleteListener<TexturesConfigurationParametersData>() {

			@Override
			public void onComplete(TexturesConfigurationParametersData result)
			{
				// Stored before the caller is told, so the caller's onComplete can already read
				// Perets.textureParamsResult.
				Perets.textureParamsResult = result;
				// Saved as a preference so that isTextureConfigParamsExists can restore it on a
				// later start without a request.
				P.setObject("sp_tp",result);
				if (actionCompleteListener != null)
				{
					actionCompleteListener.onComplete(result);
				}
			}

			@Override
			public void onFail(PeretsError error)
			{
				L.logMessage("Perets", "Error: " + error);

				if (actionCompleteListener != null)
				{
					actionCompleteListener.onFail(error);
				}
			}
		},actionCompleteListener == null ? true : actionCompleteListener.isShouldShowLoader), TexturesConfigurationParametersData.class, PeretsApiConfig.URL_GET_TEXTURE_CONFIG_PARAMS());
	}
	
	/**
	 * Same fetch-and-store pattern; the result goes to StaticSuitsData and to preference "sp_s".
	 */
	public static void getSuitsData(final LoadingActionListener<SuitsData> actionCompleteListener)
	{
		PeretsRequest.makeGetRequest(new LoadingActionListener<SuitsData>(new IPeretsActionCompleteListener<SuitsData>() {

			@Override
			public void onComplete(SuitsData result)
			{
				Perets.StaticSuitsData = result;
				P.setObject("sp_s",result);
				if (actionCompleteListener != null)
				{
					actionCompleteListener.onComplete(result);
				}
			}

			@Override
			public void onFail(PeretsError error)
			{
				L.logMessage("Perets", "Error: " + error);

				if (actionCompleteListener != null)
				{
					actionCompleteListener.onFail(error);
				}
			}
		},actionCompleteListener == null ? true : actionCompleteListener.isShouldShowLoader), SuitsData.class, PeretsApiConfig.URL_GET_SUITS_DATA());
	}
	
	/**
	 * Same pattern; the result goes to StaticProductsData and to preference "sp_p".
	 */
	public static void getProductsData(final LoadingActionListener<ProductsData> actionCompleteListener)
	{
		PeretsRequest.makeGetRequest(new LoadingActionListener<ProductsData>(new IPeretsActionCompleteListener<ProductsData>() {

			@Override
			public void onComplete(ProductsData result)
			{
				Perets.StaticProductsData = result;
				P.setObject("sp_p",result);
				if (actionCompleteListener != null)
				{
					actionCompleteListener.onComplete(result);
				}
			}

			@Override
			public void onFail(PeretsError error)
			{
				L.logMessage("Perets", "Error: " + error);

				if (actionCompleteListener != null)
				{
					actionCompleteListener.onFail(error);
				}
			}
		},actionCompleteListener == null ? true : actionCompleteListener.isShouldShowLoader), ProductsData.class, PeretsApiConfig.URL_GET_PRODUCTS_DATA());
	}
	
	/**
	 * Android maps to google and iOS to apple. Every other application type, such as desktop, maps
	 * to internal.
	 */
	private static PurchaseProvider getPurchaseProvider()
	{
		PurchaseProvider p;
		switch (Gdx.app.getType())
		{
		case Android:
			p = PurchaseProvider.google;
			break;
		case iOS:
			p = PurchaseProvider.apple;
			break;
		default:
			p = PurchaseProvider.internal;
			break;
		}
		return p;

	}
	
	/**
	 * Same pattern; the result goes to StaticAchievementsData and to preference "sp_a".
	 */
	public static void getAchievementsData(final LoadingActionListener<AchievementsData> actionCompleteListener)
	{
		PeretsRequest.makeGetRequest(new LoadingActionListener<AchievementsData>(new IPeretsActionCompleteListener<AchievementsData>() {

			@Override
			public void onComplete(AchievementsData result)
			{
				Perets.StaticAchievementsData = result;
				P.setObject("sp_a",result);
				if (actionCompleteListener != null)
				{
					actionCompleteListener.onComplete(result);
				}
			}

			@Override
			public void onFail(PeretsError error)
			{
				L.logMessage("Perets", "Error: " + error);

				if (actionCompleteListener != null)
				{
					actionCompleteListener.onFail(error);
				}
			}
		},actionCompleteListener == null ? true : actionCompleteListener.isShouldShowLoader), AchievementsData.class, PeretsApiConfig.URL_GET_ACHIEVEMENTS_DATA());
	}
	
	/**
	 * Consts are kept in AppConsts, not in a Perets field. Trigger and TriggerPurchase read their
	 * whitelist and price tiers from there.
	 */
	public static void getConstsData(final LoadingActionListener<ConstsData> actionCompleteListener)
	{
		PeretsRequest.makeGetRequest(new LoadingActionListener<ConstsData>(new IPeretsActionCompleteListener<ConstsData>() {

			@Override
			public void onComplete(ConstsData result)
			{
				AppConsts.setConstsData(result);
				P.setObject("sp_c",result);
				if (actionCompleteListener != null)
				{
					actionCompleteListener.onComplete(result);
				}
			}

			@Override
			public void onFail(PeretsError error)
			{
				L.logMessage("Perets", "Error: " + error);

				if (actionCompleteListener != null)
				{
					actionCompleteListener.onFail(error);
				}
			}
		},actionCompleteListener == null ? true : actionCompleteListener.isShouldShowLoader), ConstsData.class, PeretsApiConfig.URL_GET_CONSTS_DATA());
	}
	
	/**
	 * Same pattern; the result goes to StaticTransformationData and to preference "sp_t".
	 */
	public static void getTransformationData(final LoadingActionListener<TransformationsData> actionCompleteListener)
	{
		PeretsRequest.makeGetRequest(new LoadingActionListener<TransformationsData>(new IPeretsActionCompleteListener<TransformationsData>() {

			@Override
			public void onComplete(TransformationsData result)
			{
				Perets.StaticTransformationData = result;
				P.setObject("sp_t",result);
				if (actionCompleteListener != null)
				{
					actionCompleteListener.onComplete(result);
				}
			}

			@Override
			public void onFail(PeretsError error)
			{
				L.logMessage("Perets", "Error: " + error);

				if (actionCompleteListener != null)
				{
					actionCompleteListener.onFail(error);
				}
			}
		},actionCompleteListener == null ? true : actionCompleteListener.isShouldShowLoader), TransformationsData.class, PeretsApiConfig.URL_GET_TRANSFORMATIONS_DATA());
	}
	
	/**
	 * Same pattern; the result goes to StaticLevelsData and to preference "sp_l".
	 */
	public static void getLevelsData(final LoadingActionListener<LevelsData> actionCompleteListener)
	{
		PeretsRequest.makeGetRequest(new LoadingActionListener<LevelsData>(new IPeretsActionCompleteListener<LevelsData>() {

			@Override
			public void onComplete(LevelsData result)
			{
				Perets.StaticLevelsData = result;
				P.setObject("sp_l",result);
				if (actionCompleteListener != null)
				{
					actionCompleteListener.onComplete(result);
				}
			}

			@Override
			public void onFail(PeretsError error)
			{
				L.logMessage("Perets", "Error: " + error);

				if (actionCompleteListener != null)
				{
					actionCompleteListener.onFail(error);
				}
			}
		},actionCompleteListener == null ? true : actionCompleteListener.isShouldShowLoader), LevelsData.class, PeretsApiConfig.URL_GET_LEVELS_DATA());
	}
	
	/**
	 * Same pattern; the result goes to StaticScrollsData and to preference "sp_sc".
	 */
	public static void getScrollsChancesData(final LoadingActionListener<ScrollChancesData> actionCompleteListener)
	{
		PeretsRequest.makeGetRequest(new LoadingActionListener<ScrollChancesData>(new IPeretsActionCompleteListener<ScrollChancesData>() {

			@Override
			public void onComplete(ScrollChancesData result)
			{
				Perets.StaticScrollsData = result;
				P.setObject("sp_sc",result);
				if (actionCompleteListener != null)
				{
					actionCompleteListener.onComplete(result);
				}
			}

			@Override
			public void onFail(PeretsError error)
			{
				L.logMessage("Perets", "Error: " + error);

				if (actionCompleteListener != null)
				{
					actionCompleteListener.onFail(error);
				}
			}
		},actionCompleteListener == null ? true : actionCompleteListener.isShouldShowLoader), ScrollChancesData.class, PeretsApiConfig.URL_GET_SCROLL_CHANCES_DATA());
	}
	
        /**
         * The version is appended to the URL as Java prints a double, so 3 becomes "3.0". The
         * caller's listener is passed straight through, so nothing is cached and the BooleanResult
         * goes to the caller unchanged. All the check...Version methods below work the same way.
         */
        public static void checkTextureConfigParamsVersion(double curVersion, final LoadingActionListener<BooleanResult> actionCompleteListener  ) {
            PeretsRequest.makeGetRequest(actionCompleteListener, BooleanResult.class, PeretsApiConfig.URL_CHECK_TEXTURE_CONFIG_PARAMS_VERSION()+curVersion);
        }
        
        public static void checkProductsVersion(double curVersion, final LoadingActionListener<BooleanResult> actionCompleteListener  ) {
            PeretsRequest.makeGetRequest(actionCompleteListener, BooleanResult.class, PeretsApiConfig.URL_CHECK_PRODUCTS_VERSION()+curVersion);
        }
        
        public static void checkSuitsVersion(double curVersion, final LoadingActionListener<BooleanResult> actionCompleteListener  ) {
            PeretsRequest.makeGetRequest(actionCompleteListener, BooleanResult.class, PeretsApiConfig.URL_CHECK_SUITS_VERSION()+curVersion);
        }

        public static void checkConstsVersion(double curVersion, final LoadingActionListener<BooleanResult> actionCompleteListener  ) {
            PeretsRequest.makeGetRequest(actionCompleteListener, BooleanResult.class, PeretsApiConfig.URL_CHECK_CONSTS_VERSION()+curVersion);
        }
	
        public static void checkLevelsVersion(double curVersion, final LoadingActionListener<BooleanResult> actionCompleteListener  ) {
            PeretsRequest.makeGetRequest(actionCompleteListener, BooleanResult.class, PeretsApiConfig.URL_CHECK_LEVELS_VERSION()+curVersion);
        }
	
        public static void checkScrollsChancesVersion(double curVersion, final LoadingActionListener<BooleanResult> actionCompleteListener  ) {
            PeretsRequest.makeGetRequest(actionCompleteListener, BooleanResult.class, PeretsApiConfig.URL_CHECK_SCROLL_CHANCES_VERSION()+curVersion);
        }
	
        public static void checkAchievementsVersion(double curVersion, final LoadingActionListener<BooleanResult> actionCompleteListener  ) {
            PeretsRequest.makeGetRequest(actionCompleteListener, BooleanResult.class, PeretsApiConfig.URL_CHECK_ACHIEVEMENTS_VERSION()+curVersion);
        }

        public static void checkTransformationVersion(double curVersion, final LoadingActionListener<BooleanResult> actionCompleteListener  ) {
            PeretsRequest.makeGetRequest(actionCompleteListener, BooleanResult.class, PeretsApiConfig.URL_CHECK_TRANSFORMATIONS_VERSION()+curVersion);
        }

	/**
	 * Reloads products from preference "sp_p". The static field is overwritten with whatever
	 * parses, even when the method then returns false. The method returns true only for a non-null
	 * object with a non-null version.
	 */
	public static boolean isProductsDataExists()
	{
		String data = P.getString("sp_p");
		// An empty string means nothing was ever saved, so parsing is skipped and the method
		// returns false.
		if (!data.equals(""))
		{
			try
			{
				StaticProductsData = GsonHelper.gson().fromJson(data, ProductsData.class);
				if (StaticProductsData != null && StaticProductsData.version != null)
				{
					return true;
				}
				return false;
				
			} catch (JsonSyntaxException e)
			{}
		}
		
		
		return false;
	}
	
	/**
	 * Reloads achievements from preference "sp_a". It returns false for an empty string, for bad
	 * JSON or for a missing version.
	 */
	public static boolean isAchievementsDataExists()
	{
		String data = P.getString("sp_a");
		if (!data.equals(""))
		{
			try
			{
				StaticAchievementsData = GsonHelper.gson().fromJson(data, AchievementsData.class);
				if (StaticAchievementsData != null && StaticAchievementsData.version != null)
				{
					return true;
				}
				return false;
				
			} catch (JsonSyntaxException e)
			{
				return false;
			}
		}
		
		
		return false;
	}
	
	/**
	 * Reloads suits from preference "sp_s" into StaticSuitsData; the same return rules apply as
	 * for products.
	 */
	public static boolean isSuitsDataExists()
	{
		String data = P.getString("sp_s");
		if (!data.equals(""))
		{
			try
			{
				StaticSuitsData = GsonHelper.gson().fromJson(data, SuitsData.class);
				if (StaticSuitsData != null && StaticSuitsData.version != null)
				{
					return true;
				}
				return false;
				
			} catch (JsonSyntaxException e)
			{
				return false;
			}
		}
		
		
		return false;
	}
	
	/**
	 * Reloads consts into AppConsts. AppConsts is updated before the version check, so a parsed
	 * object without a version still replaces the current consts while the method returns false.
	 */
	public static boolean isConstsDataExists()
	{
		String data = P.getString("sp_c");
		if (!data.equals(""))
		{
			
			try
			{
				ConstsData constsData = GsonHelper.gson().fromJson(data, ConstsData.class);
				AppConsts.setConstsData(constsData );
				if (AppConsts.getConstsData() != null && AppConsts.getConstsData().version != null)
				{
					return true;
				}
				return false;
			} catch (JsonSyntaxException e)
			{
				return false;
			}
			
		}
		
		
		return false;
	}
	
	/**
	 * Reloads levels from preference "sp_l" into StaticLevelsData.
	 */
	public static boolean isLevelsDataExists()
	{
		String data = P.getString("sp_l");
		if (!data.equals(""))
		{
			try
			{
				StaticLevelsData = GsonHelper.gson().fromJson(data, LevelsData.class);
				if (StaticLevelsData != null && StaticLevelsData.version != null)
				{
					return true;
				}
				return false;
				
			} catch (JsonSyntaxException e)
			{
				return false;
			}
		}
		
		
		return false;
	}
	
	/**
	 * Reloads scroll chances from preference "sp_sc" into StaticScrollsData.
	 */
	public static boolean isScrollChancesDataExists()
	{
		String data = P.getString("sp_sc");
		if (!data.equals(""))
		{
			try
			{
				StaticScrollsData = GsonHelper.gson().fromJson(data, ScrollChancesData.class);
				if (StaticScrollsData != null && StaticScrollsData.version != null)
				{
					return true;
				}
				return false;
				
			} catch (JsonSyntaxException e)
			{
				return false;
			}
		}
		
		
		return false;
	}
	
	/**
	 * Reloads transformations from preference "sp_t" into StaticTransformationData.
	 */
	public static boolean isTransformationDataExists()
	{
		String data = P.getString("sp_t");
		if (!data.equals(""))
		{
			try
			{
				StaticTransformationData = GsonHelper.gson().fromJson(data, TransformationsData.class);
				if (StaticTransformationData != null && StaticTransformationData.version != null)
				{
					return true;
				}
				return false;
				
			} catch (JsonSyntaxException e)
			{
				return false;
			}
		}
		
		
		return false;
	}
	
	/**
	 * Reloads texture parameters from preference "sp_tp" into textureParamsResult.
	 */
	public static boolean isTextureConfigParamsExists()
	{
		String data = P.getString("sp_tp");
		if (!data.equals(""))
		{
			
		
		try
		{
			textureParamsResult = GsonHelper.gson().fromJson(data, TexturesConfigurationParametersData.class);
			if (textureParamsResult != null && textureParamsResult.version != null)
			{
				return true;
			}
			return false;
			
		} catch (JsonSyntaxException e)
		{
			return false;
		}
		}
		
		
		return false;
	}
	
	/**
	 * Replaces LoggedInUser with the server's copy of the current player. Each login method calls
	 * this after saving its token, and signals success to its caller only after this call has
	 * completed.
	 */
	public static void getMyUserData(final LoadingActionListener<PeretsUser> actionCompleteListener) {

		// With no listener the loader stays hidden here, whereas the data getters above default to
		// showing it.
		boolean isToShowLoader = actionCompleteListener == null ? false : actionCompleteListener.isShouldShowLoader;
		
		PeretsRequest.makeGetRequest(new LoadingActionListener<PeretsUser>(new IPeretsActionCompleteListener<PeretsUser>() {

			@Override
			public void onComplete(PeretsUser result) {

				LoggedInUser = result;

				if (actionCompleteListener != null) {
					actionCompleteListener.onComplete(result);
				}
			}

			@Override
			public void onFail(PeretsError error) {
				L.logMessage(TAG, "Error: "+error);
                                // Any status above 200, such as 401 or 500, deletes the saved
                                // token, so getToken returns null until the next login. A status
                                // of 200 or below, such as 0, keeps the token.
                                if (error.getStatusCode() > 200) {
                                    removeToken();
                                }

				if (actionCompleteListener != null) {
					actionCompleteListener.onFail(error);
				}
			}
		}, isToShowLoader), PeretsUser.class, PeretsApiConfig.URL_GET_MY_DATA());
	}

        /**
         * Must run after getMyUserData, because it reads LoggedInUser's _id, evostar.abType and
         * clientVersion. The Appman session starts only when the referrer model arrives, and
         * listener.handle is called without a null check, so listener must not be null.
         */
        public static void loginToAppmanAndInitializeAppsFlyer(final ISuccessHandler<GetUserTokenResponse> listener, final IErrorHandler errListener) {
                L.logMessage(TAG, "loginToAppmanAndInitializeAppsFlyer1");
                
                // An exact double comparison: any difference from AppConsts.VERSION, higher or
                // lower, saves the new client version and drops the active pack offer, if an
                // interaction manager exists.
                if(gameData().clientVersion.doubleValue() != AppConsts.VERSION)
                {
                    LocalPerets.saveClientVersion();
                    
                    if(DragonRollX.instance.GetInteractionManager() != null) {
                        DragonRollX.instance.GetInteractionManager().removeActivePackOffer();
                    }
                }
            
                DragonRollX.instance.AppsFlyerManager().Initialize(Perets.LoggedInUser._id, new ReferrerReadyListener() {
                        @Override
                        public void onReferrerModelReceived(ReferrerModel referrerModel) {

                                DragonRollX.instance.AnalyticsManager().startAppManSession(Perets.LoggedInUser._id, Perets.LoggedInUser.evostar.abType, referrerModel, new ISuccessHandler<GetUserTokenResponse>() {
                                        @Override
                                        public void handle(GetUserTokenResponse result) {
                                                L.logMessage(TAG, "loginToAppmanAndInitializeAppsFlyer2");
                                                // The OS type is sent only for a session the server
                                                // marks as new; the app version is sent on every
                                                // session.
                                                if (result.isNew) {
                                                        DragonRollX.instance.AnalyticsManager().setOSType(Gdx.app.getType());
                                                }
                                                DragonRollX.instance.AnalyticsManager().setAppVersion(String.valueOf(AppConsts.VERSION));
                                                listener.handle(result);
                                        }
                                }, errListener);
                        }
                });
        }
	
	/**
	 * Sends a raw POST with the saved token, bypassing the result parsing in PeretsRequest. Status
	 * 200 calls onComplete(null). Any other status is only logged and the listener is not called.
	 * A transport failure reaches onFail with status code 0.
	 */
	private static void informServer(String url, String data, final LoadingActionListener<PeretsResult> actionCompleteListener) {
		
			
			Net.HttpRequest httpRequest = PeretsRequest.getHttpRequest(url, "POST", data, true, getToken());
			Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

				@Override
				public void handleHttpResponse(Net.HttpResponse httpResponse) {
					httpResponse.getResultAsString();
					if (httpResponse.getStatus().getStatusCode() == 200) {
						if (actionCompleteListener != null) {
							actionCompleteListener.onComplete(null);
						}
					} else {
						L.logMessage(TAG, "Got status: "+httpResponse.getStatus().getStatusCode());
						
					}
				}

				@Override
				public void failed(Throwable t) {
					L.logMessage(TAG, "Error: "+t.getMessage());
					if (actionCompleteListener != null) {
						actionCompleteListener.onFail(new PeretsError(0, t.getMessage()));
					}
				}

				// A cancelled request reaches neither listener callback.
				@Override
				public void cancelled() {
				}
			});
	}

	/**
	 * Posts email, googleId and deviceId, plus the install referrer when one is stored. The
	 * caller's onComplete receives null, not the Token, and only after the user data has also
	 * loaded.
	 */
	public static void loginWithGoogle(final String deviceId, final String email, final String googleId, final LoadingActionListener<Token> actionCompleteListener) {
		boolean isShowLoader = false;
		if(actionCompleteListener != null)
			isShowLoader = actionCompleteListener.isShouldShowLoader;
		
		final boolean isShowLoaderFinal = isShowLoader;
		
		HashMap<String, Object> parameters = new HashMap<String, Object>(1);
		parameters.put("email", email);
		parameters.put("googleId", googleId);
		parameters.put("deviceId", deviceId);
                
                // The referrer saved under "sp_install_referrer" is sent only when it is
                // non-empty; otherwise the key is left out of the request.
                String ref = P.getString("sp_install_referrer");
                
                if(ref!=null && !ref.equals("")) {
                    parameters.put("referrer", ref);
                }
		
		PeretsRequest.makePostRequest(PeretsApiConfig.URL_LOGIN(LoginProvider.google), parameters, new LoadingActionListener<Token>(new IPeretsActionCompleteListener<Token>() {

			@Override
			public void onFail(PeretsError error) {
				L.logMessage(TAG, "Error: "+error);

				if (actionCompleteListener != null) {
					actionCompleteListener.onFail(error);
				}
			}

			@Override
			public void onComplete(Token result) {

				// When the server returns no token, neither of the caller's callbacks runs and the
				// login simply stops.
				if (result != null) {
                                        DragonRollX.instance.AnalyticsManager().reportLogin(LoginType.Google);					
					// The token is written first, then getMyUserData runs as a second request. A
					// failure in that second request reaches the caller's onFail with its own
					// error.
					setToken(result.token);
					getMyUserData(new LoadingActionListener<PeretsUser>(new IPeretsActionCompleteListener<PeretsUser>() {
						@Override
						public void onComplete(PeretsUser result) {
							if (actionCompleteListener != null) {
								actionCompleteListener.onComplete(null);
							}
						}

						@Override
						public void onFail(PeretsError error) {
							if (actionCompleteListener != null) {
								actionCompleteListener.onFail(error);
							}
						}
					}, isShowLoaderFinal));
				}
			}
		}, isShowLoaderFinal), Token.class, false);
	}
	
	/**
	 * Same flow as loginWithGoogle, but it posts playerId and deviceId and reports the login as
	 * LoginType.Apple.
	 */
	public static void loginWithApple(final String deviceId, final String playerId, final LoadingActionListener<Token> actionCompleteListener) {
		boolean isShowLoader = false;
		
		if(actionCompleteListener != null)
			isShowLoader = actionCompleteListener.isShouldShowLoader;
		
		final boolean isShowLoaderFinal = isShowLoader;
		
		HashMap<String, Object> parameters = new HashMap<String, Object>(1);
		parameters.put("playerId", playerId);
		parameters.put("deviceId", deviceId);
                
                String ref = P.getString("sp_install_referrer");
                
                if(ref!=null && !ref.equals("")) {
                    parameters.put("referrer", ref);
                }
		
		PeretsRequest.makePostRequest(PeretsApiConfig.URL_LOGIN(LoginProvider.apple), parameters, new LoadingActionListener<Token>(new IPeretsActionCompleteListener<Token>() {

			@Override
			public void onFail(PeretsError error) {
				L.logMessage(TAG, "Error: "+error);

				if (actionCompleteListener != null) {
					actionCompleteListener.onFail(error);
				}
			}

			@Override
			public void onComplete(Token result) {

				if (result != null) {
                                        DragonRollX.instance.AnalyticsManager().reportLogin(LoginType.Apple);					
					setToken(result.token);
					getMyUserData(new LoadingActionListener<PeretsUser>(new IPeretsActionCompleteListener<PeretsUser>() {
						@Override
						public void onComplete(PeretsUser result) {
							if (actionCompleteListener != null) {
								actionCompleteListener.onComplete(null);
							}
						}

						@Override
						public void onFail(PeretsError error) {
							if (actionCompleteListener != null) {
								actionCompleteListener.onFail(error);
							}
						}
					}, isShowLoaderFinal));
				}
			}
		}, isShowLoaderFinal), Token.class, false);
	}

	/**
	 * Device-only login with the same token-then-user-data sequence. This flow shows the loader by
	 * the caller's flag and calls a makePostRequest overload without the trailing false.
	 */
	public static void loginByDevice(final String deviceId, final LoadingActionListener<Token> actionCompleteListener) {
		boolean isShowLoader = actionCompleteListener == null ? false : actionCompleteListener.isShouldShowLoader;
		HashMap<String, Object> params = new HashMap<String, Object>(1);
		L.logMessage(TAG, "DeviceId: "+deviceId);
		params.put("deviceId", deviceId);

                String ref = P.getString("sp_install_referrer");
                
                if(ref!=null && !ref.equals("")) {
                    params.put("referrer", ref);
                }
                
		final boolean finalIsShowLoader = isShowLoader;
		PeretsRequest.makePostRequest(PeretsApiConfig.URL_LOGIN(LoginProvider.device), params, new LoadingActionListener<Token>(new IPeretsActionCompleteListener<Token>() {
			@Override
			public void onFail(PeretsError error) {
				L.logMessage(TAG, "Error: "+error);

				if (actionCompleteListener != null) {
					actionCompleteListener.onFail(error);
				}
			}

			@Override
			public void onComplete(final Token result) {
				// Unlike the Google and Apple logins, this method does not check the result for
				// null before reading result.token.
				setToken(result.token);
                                DragonRollX.instance.AnalyticsManager().reportLogin(LoginType.Device);
				getMyUserData(new LoadingActionListener<PeretsUser>(new IPeretsActionCompleteListener<PeretsUser>() {
					@Override
					public void onComplete(PeretsUser result) {
						if (actionCompleteListener != null) {
							actionCompleteListener.onComplete(null);
						}
					}
					
					@Override
					public void onFail(PeretsError error) {
						if (actionCompleteListener != null) {
							// If the user-data fetch fails, the caller's onFail receives null
							// instead of the PeretsError.
							actionCompleteListener.onFail(null);
						}
					}
				}, finalIsShowLoader));
			}
		}, isShowLoader), Token.class);
	}

	/**
	 * Sends the purchase JSON unchanged as the POST body through informServer, so the caller hears
	 * only of a 200 status or of a transport failure.
	 */
	public static void informPurchaseGoogle(String purchaseJson, LoadingActionListener<PeretsResult> actionCompleteListener) {
		informServer(PeretsApiConfig.URL_PURCHASE_BUY(PurchaseProvider.google), purchaseJson, actionCompleteListener);
	}
	
	/**
	 * Same as informPurchaseGoogle, but posts to the consumable purchase URL.
	 */
	public static void informPurchaseConsumableGoogle(String purchaseJson, LoadingActionListener<PeretsResult> actionCompleteListener) {
		informServer(PeretsApiConfig.URL_PURCHASE_BUY_CONSUMABLE(PurchaseProvider.google), purchaseJson, actionCompleteListener);
	}

	/**
	 * Posts the JSON string as the body. The returned resources are applied to gameData() before
	 * the caller is told, so the caller already sees the updated values.
	 */
	public static void informConsumedGoogle(String purchaseJson, final LoadingActionListener<PurchaseResult> actionCompleteListener) {

		PeretsRequest.makePostRequest(PeretsApiConfig.URL_PURCHASE_CONSUME(PurchaseProvider.google), purchaseJson, new LoadingActionListener<PurchaseResult>(new IPeretsActionCompleteListener<PurchaseResult>() {
			@Override
			public void onComplete(PurchaseResult result) {
				handleConsumePurchaseResult(result);
				if (actionCompleteListener != null) {
					actionCompleteListener.onComplete(result);
				}
			}

			@Override
			public void onFail(PeretsError error) {
				if (actionCompleteListener != null) {
					actionCompleteListener.onFail(error);
				}
			}
		}), PurchaseResult.class);
	}
	
	/**
	 * Wraps the receipt in a map under "appStoreReceiptData" and posts it to the Apple consume
	 * URL; the result handling is the same as for Google.
	 */
	public static void informPurchaseApple(String appStoreReceiptData, final LoadingActionListener<PurchaseResult> actionCompleteListener) {
		HashMap<String, Object> parameters = new HashMap<String, Object>(2);
		parameters.put("appStoreReceiptData", appStoreReceiptData);
		
		PeretsRequest.makePostRequest(PeretsApiConfig.URL_PURCHASE_CONSUME(PurchaseProvider.apple), parameters, new LoadingActionListener<PurchaseResult>(new IPeretsActionCompleteListener<PurchaseResult>() {
			@Override
			public void onComplete(PurchaseResult result) {
				handleConsumePurchaseResult(result);
				if (actionCompleteListener != null) {
					actionCompleteListener.onComplete(result);
				}
			}

			@Override
			public void onFail(PeretsError error) {
				if (actionCompleteListener != null) {
					actionCompleteListener.onFail(error);
				}
			}
		}), PurchaseResult.class);
	}
	
	/**
	 * Posts userId and receiptId to the Amazon consume URL and applies the result in the same way.
	 */
	public static void informPurchaseAmazon(String userId, String receiptId, final LoadingActionListener<PurchaseResult> actionCompleteListener) {
		HashMap<String, Object> parameters = new HashMap<String, Object>(2);
		parameters.put("userId", userId);
		parameters.put("receiptId", receiptId);
		
		PeretsRequest.makePostRequest(PeretsApiConfig.URL_PURCHASE_CONSUME(PurchaseProvider.amazon), parameters, new LoadingActionListener<PurchaseResult>(new IPeretsActionCompleteListener<PurchaseResult>() {
			@Override
			public void onComplete(PurchaseResult result) {
				handleConsumePurchaseResult(result);
				if (actionCompleteListener != null) {
					actionCompleteListener.onComplete(result);
				}
			}

			@Override
			public void onFail(PeretsError error) {
				if (actionCompleteListener != null) {
					actionCompleteListener.onFail(error);
				}
			}
		}), PurchaseResult.class);
	}
	
	public static void consumeAllPurchasesAmazon(String userId, String receiptId, final LoadingActionListener<PurchaseResult> actionCompleteListener) {	
	}

	/**
	 * Merges the server's reply into the local user field by field: only non-null fields
	 * overwrite. For example, newResources with gems 50 and everything else null changes gems
	 * only. This is unlike claimAchievement, which replaces the whole resources object.
	 */
	private static void handleConsumePurchaseResult(PurchaseResult result) {
		
		if(result.newResources.scrolls!=null) {
			gameData().resources.scrolls = result.newResources.scrolls;
		}
		
		if(result.newResources.gems!=null) {
			gameData().resources.gems = result.newResources.gems;
		}
		
		if(result.newResources.stamina!=null) {
			gameData().resources.stamina = result.newResources.stamina;
		}
		
		if(result.newResources.unusedGold!=null) {
			gameData().resources.unusedGold = result.newResources.unusedGold;
		}
		
		if(result.newResources.unusedEnergy!=null) {
			gameData().resources.unusedEnergy = result.newResources.unusedEnergy;
		}
		
		// A non-null newSuits replaces suitsNew as a whole rather than being added to it.
		if(result.newSuits!=null) {
			gameData().suitsNew = result.newSuits;
		}
		
		// Adds 1 to the count stored under the key "anything" in purchaseHistory. This line reads
		// the existing value first, so that key must already hold a number.
		PD.realData().history.purchaseHistory.update("anything", PD.realData().history.purchaseHistory.get("anything").intValue() + 1);
		
                // Posted last, after every field has been written, so handlers of ResourcesEvent
                // see the complete update.
                B.post(new ResourcesEvent());
	}
	
	/**
     * Marks the installation of the given device as opened.
     */
    public static void markInstallationAsOpened(String deviceId) {
            // The null listener means the response is not handled by anyone.
            PeretsRequest.makeGetRequest(PeretsApiConfig.URL_PUSH_NOTIFICATION_INSTALLATION_OPENED(deviceId), null);
    }

	public static void getMatch(LoadingActionListener<GetMatchResult> actionCompleteListener) {
		// The caller's listener is passed straight through and nothing is stored here; the same
		// holds for the leaderboard, ranking and friends queries below.
		PeretsRequest.makeGetRequest(PeretsApiConfig.URL_MATCHES_GET_MATCH(), actionCompleteListener, GetMatchResult.class, true);
	}
	
	/**
	 * Sends the player's power level together with its own address and both ports, so the server
	 * can pair it with a live opponent.
	 */
	public static void getRealTimeOpponent(double powerLevel, String ip, int tcpPort, int udpPort, LoadingActionListener<GetMatchResult> actionCompleteListener) {
		HashMap<String, Object> parameters = new HashMap<String, Object>(4);
		parameters.put("powerLevel", powerLevel);
		parameters.put("ip", ip);
		parameters.put("tcpPort", tcpPort);
		parameters.put("udpPort", udpPort);
		PeretsRequest.makePostRequest(PeretsApiConfig.URL_GET_REAL_TIME_OPPONENT(), parameters, actionCompleteListener, GetMatchResult.class, true);
	}
	
	public static void getLeaderBoard(LoadingActionListener<OpponentsListResult> actionCompleteListener) {
		PeretsRequest.makeGetRequest(PeretsApiConfig.URL_MATCHES_GET_LEADER_BOARD(), actionCompleteListener, OpponentsListResult.class, true);
	}
	
	public static void getMyRankingOpponents(LoadingActionListener<OpponentsListResult> actionCompleteListener) {
		PeretsRequest.makeGetRequest(PeretsApiConfig.URL_MATCHES_GET_MY_RANKING(), actionCompleteListener, OpponentsListResult.class, true);
	}
	
	public static void getFacebookFriends(String accessToken, LoadingActionListener<OpponentsListResult> actionCompleteListener) {
		// The access token becomes part of the URL through URL_FACEBOOK_FRIENDS.
		PeretsRequest.makeGetRequest(PeretsApiConfig.URL_FACEBOOK_FRIENDS(accessToken), actionCompleteListener, OpponentsListResult.class, true);
	}
	
	/**
	 * Another player, picked by the server, to fight a computer-played copy of.
	 */
	public static void getRandomOpponent(LoadingActionListener<OpponentIdentificationModel> actionCompleteListener) {
		PeretsRequest.makeGetRequest(PeretsApiConfig.URL_MATCHES_GET_RANDOM_OPPONENT(), actionCompleteListener, OpponentIdentificationModel.class, true);
	}
	
	/**
	 * The player of the given id, to fight a computer-played copy of.
	 */
	public static void getSpecificOpponent(String opponentId, LoadingActionListener<OpponentIdentificationModel> actionCompleteListener) {
		// The id is concatenated to the base URL with no separator added, so URL_START_MATCH must
		// already end where an id can follow.
		PeretsRequest.makeGetRequest(PeretsApiConfig.URL_START_MATCH() + opponentId, actionCompleteListener, OpponentIdentificationModel.class, true);
	}
	
	/**
	 * Keeps the result in tournamentModel before the listener, which may be null, hears of it.
	 */
	public static void getCurrentTournament(final LoadingActionListener<TournamentModel> actionCompleteListener) {
		// Unlike the data getters, no loader flag is passed when the listener is wrapped here.
		PeretsRequest.makeGetRequest(new LoadingActionListener<TournamentModel>(new IPeretsActionCompleteListener<TournamentModel>() {

			@Override
			public void onComplete(TournamentModel result)
			{
				Perets.tournamentModel = result;
				if (actionCompleteListener != null)
				{
					actionCompleteListener.onComplete(result);
				}
			}

			@Override
			public void onFail(PeretsError error)
			{
				L.logMessage(TAG, "Error: " + error);

				if (actionCompleteListener != null)
				{
					actionCompleteListener.onFail(error);
				}
			}
		}), TournamentModel.class, PeretsApiConfig.URL_GET_CURRENT_TOURNAMENT());
	}
	
	/**
	 * The players of the current tournament, each with its tournamentRank and trophiesFromFriends.
	 */
	public static void getTournamentOpponents(LoadingActionListener<OpponentsListResult> actionCompleteListener) {
		PeretsRequest.makeGetRequest(PeretsApiConfig.URL_GET_TOURNAMENT_OPPONENTS(), actionCompleteListener, OpponentsListResult.class, true);
	}
	
	/**
	 * The messages other players' fights left for this user, such as a fight against this user's copy.
	 */
	public static void getInbox(LoadingActionListener<InboxModel> actionCompleteListener) {
		PeretsRequest.makeGetRequest(PeretsApiConfig.URL_CHARACTER_GET_INBOX(), actionCompleteListener, InboxModel.class, true);
	}

	/**
	 * Posts the new name under "name" and hands the StringResult to the caller unchanged;
	 * LoggedInUser is not updated here.
	 */
	public static void changeCharacterName(final String strName, final LoadingActionListener<StringResult> actionCompleteListener){
		HashMap<String, Object> parameters = new HashMap<String, Object>(3);
                parameters.put("name", strName);

		PeretsRequest.makePostRequest(PeretsApiConfig.URL_CHANGE_CHAR_NAME(), parameters, actionCompleteListener, StringResult.class);
	}
	
        public static void getAchievements(final LoadingActionListener<AchievementListModel> actionCompleteListener) {
                PeretsRequest.makeGetRequest(actionCompleteListener, AchievementListModel.class, PeretsApiConfig.URL_CHARACTER_GET_ACHIEVEMENTS());
        }
        
	/**
	 * Posts the achievement id. On success the whole resources object of gameData() is replaced
	 * with the server's copy, ResourcesEvent is posted, and only then is the caller told.
	 */
	public static void claimAchievement(final String achievementId, final LoadingActionListener<Resources> actionCompleteListener) {
		HashMap<String, Object> parameters = new HashMap<String, Object>(1);
		parameters.put("achievementId", achievementId);
		PeretsRequest.makePostRequest(PeretsApiConfig.URL_CHARACTER_CLAIM_ACHIEVEMENT(), parameters, new LoadingActionListener<Resources>(new IPeretsActionCompleteListener<Resources>() {
			@Override
			public void onComplete(Resources result) {
				
				gameData().resources = result;
				
                                B.post(new ResourcesEvent());
				
				if (actionCompleteListener != null) {
					actionCompleteListener.onComplete(result);
				}
			}

			@Override
			public void onFail(PeretsError error) {
				if (actionCompleteListener != null) {
					actionCompleteListener.onFail(error);
				}
			}
		}), Resources.class);
	}
        
        /**
         * Posts the local clock in milliseconds. The number returned becomes timeDiff, which now()
         * adds to the local clock from then on. The loader is never shown for this request.
         */
        public static void updateTimeDiff(final LoadingActionListener<NumericResult> loadingActionListener) {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("time", System.currentTimeMillis());
				
            PeretsRequest.makePostRequest(PeretsApiConfig.URL_TIME_DIFF(), 
				params,
                                new LoadingActionListener<NumericResult>(new IPeretsActionCompleteListener<NumericResult>(){
                                @Override
                                public void onComplete(NumericResult result) {
                                    // longValue drops any fraction in the returned number. For
                                    // example, 1500.7 becomes an offset of 1500 ms.
                                    Perets.timeDiff = result.num.longValue();
                                    if(loadingActionListener != null) {
                                        loadingActionListener.onComplete(result);
                                    }
                                }
                                
                                @Override
                                public void onFail(PeretsError error) {
                                    // On failure timeDiff keeps its previous value, so now() still
                                    // returns 0 if the clock was never synced.
                                    L.logMessage(TAG, "updateTimeDiff failed: " + error);
                                    if(loadingActionListener != null) {
                                        loadingActionListener.onFail(error);
                                    }
                                }
                                
                                
                        }, false), NumericResult.class, true);
        }
        
        /**
         * Sends the access token in the URL and passes the unparsed result through to the
         * listener; the loader is never shown.
         */
        public static void handleFacebookAppRequests(String accessToken, final LoadingActionListener<PeretsUnreflectedResult> listener) {
                PeretsRequest.makeGetRequest(new LoadingActionListener<PeretsUnreflectedResult>(new IPeretsActionCompleteListener<PeretsUnreflectedResult>(){
                                        @Override
                                        public void onComplete(PeretsUnreflectedResult result) {
                                            if(listener != null) {
                                            listener.onComplete(result);
                                            }
                                        }

                                        @Override
                                        public void onFail(PeretsError error) {
                                                if(listener != null) {
                                                    listener.onFail(error);
                                                    }
                                            }
                        }, false), PeretsUnreflectedResult.class, PeretsApiConfig.URL_FACEBOOK_ACCEPT_APP_REQUESTS(accessToken));
        }
        
	public static void sendRegistrationId(String registrationId) {
		// A null listener, so the server's answer to the registration is not handled.
		PeretsRequest.makeGetRequest(PeretsApiConfig.URL_PUSH_NOTIFICATION_REGISTER(registrationId), null);
	}
        
        /**
         * Both enum overloads convert with toString and end in Trigger(String, listener); only
         * that method checks the whitelist.
         */
        public static void Trigger(Triggers trigger)
        {
                Trigger(trigger, null);
        }
        
        public static void Trigger(Triggers trigger, LoadingActionListener<InteractionModel> listener) 
        {
            Trigger(trigger.toString(), listener);
        }
        
        public static void Trigger(String trigger)
        {
                Trigger(trigger, null);
        }
        
        public static void Trigger(String trigger, LoadingActionListener<InteractionModel> listener) 
        {
            // Needs AppConsts consts data to be set first, by getConstsData, isConstsDataExists or
            // another path. Only names found in TRIGGERS_WHITE_LIST reach the server; any other
            // name is logged and dropped.
            if(AppConsts.getConstsData().TRIGGERS_WHITE_LIST.contains(trigger)) {
                requestInteraction(PeretsApiConfig.URL_RTIT_TRIGGER(trigger), listener);
                // These lines run as soon as the request is issued, before any response, so
                // lastTriggerSent is recorded even if the request later fails.
                L.logMessage("TRIGGER SENT", trigger);
                PD.lastTriggerSent();
            } else {
                L.logMessage("TRIGGER IGNORED", trigger);
            }
        }	
        
        /**
         * On success a GotInteractionEvent is posted before the listener runs, so event handlers
         * see the interaction even when no listener is given. A failure posts no event.
         */
        public static void requestInteraction(String url, final LoadingActionListener<InteractionModel> listener) {
                PeretsRequest.makeGetRequest(new LoadingActionListener<InteractionModel>(new IPeretsActionCompleteListener<InteractionModel>(){
                                @Override
                                public void onComplete(InteractionModel result) {
                                        B.post(new GotInteractionEvent(result));
                                        if (listener != null) listener.onComplete(result);
                                }

                                @Override
                                public void onFail(PeretsError error) {
                                        if (listener != null) {
                                            listener.onFail(error);

                                        }
                                }
                }, false), InteractionModel.class, url);
        }
        
        /**
         * Sends an empty map; both callbacks are empty, so neither the result nor an error reaches
         * anyone.
         */
        public static void reportPushSucceed() {
                HashMap<String, Integer> params = new HashMap<String, Integer>();
                PeretsRequest.makePostRequest(PeretsApiConfig.URL_PUSH_NOTIFICATION_SUCCEED(), 
                                params, 
                                new LoadingActionListener<PeretsResult>(new IPeretsActionCompleteListener<PeretsResult>() {
                        @Override
                        public void onComplete(PeretsResult result) {
                        }

                        @Override
                        public void onFail(PeretsError error) {
                        }
                }));
        }
        
        /**
         * Posts the request id and passes the BooleanResult to the caller unchanged.
         */
        public static void sendFacebookReward(String requestId, LoadingActionListener<BooleanResult> loadingActionListener) {
                final HashMap<String, Object> parameters = new HashMap<String, Object>(2);
                parameters.put("requestId", requestId);
                PeretsRequest.makePostRequest(PeretsApiConfig.URL_FACEBOOK_SEND_REWARD(), parameters, loadingActionListener, BooleanResult.class);
        }

        public static void saveFacebookRequest(String requestId, ResourcesHelper.ResourceType resource, LoadingActionListener<BooleanResult> loadingActionListener) {
                final HashMap<String, Object> parameters = new HashMap<String, Object>(2);
                parameters.put("requestId", requestId);
                // The ResourceType enum value itself is put in the map; its form on the wire
                // depends on how PeretsRequest serializes the parameters.
                parameters.put("rewardId", resource);
                PeretsRequest.makePostRequest(PeretsApiConfig.URL_SAVE_FACEBOOK_REQUEST(), parameters, loadingActionListener, BooleanResult.class);
        }
        
        /**
         * Failure is reported through the same callback as -1, so the listener must treat -1 as an
         * error rather than as a version. The listener must not be null.
         */
        public static void getServerVersion(String server, final NumericListener listener) {
            PeretsRequest.makeGetRequest(PeretsApiConfig.URL_GET_REQUIRED_CLIENT_VERSION(server), new LoadingActionListener<NumericResult>(new IPeretsActionCompleteListener<NumericResult>() {

                @Override
                public void onComplete(NumericResult result) {
                    listener.called(result.num);
                }

                @Override
                public void onFail(PeretsError error) {
                    listener.called(-1d);
                }
            }), NumericResult.class, false);
        }
        
        /**
         * Sends the caller's four current versions. Each data set that comes back non-null is kept
         * in GameDataManager and saved under the same preference key its own getter uses, so the
         * is...Exists methods later load it into the Static fields. The listener is called without
         * a null check.
         */
        public static void getGameData(final double suitsDataVersion, final double achievementsDataVersion, final double texConfParamDataVersion, final double constsDataVersion, final LoadingActionListener<GameDataModel> actionCompleteListener) {
            HashMap<String, Double> parameters = new HashMap<String, Double>(6);
            parameters.put("suitsDataVersion", suitsDataVersion);
            parameters.put("achievementsDataVersion", achievementsDataVersion);
            parameters.put("texConfParamDataVersion", texConfParamDataVersion);
            parameters.put("constsDataVersion", constsDataVersion);

            PeretsRequest.makePostRequest(PeretsApiConfig.URL_GET_GAME_DATA(), parameters, new LoadingActionListener<GameDataModel>(new IPeretsActionCompleteListener<GameDataModel>() {

                @Override
                public void onComplete(GameDataModel result) {
                    if (result.suitsData != null) {
                        GameDataManager.suitsData = result.suitsData;
                        P.setObject("sp_s", result.suitsData);
                    }
                    if (result.achievementsData != null) {
                        GameDataManager.achievementsData = result.achievementsData;
                        P.setObject("sp_a", result.achievementsData);
                    }
                    if (result.texConfParamData != null) {
                        GameDataManager.texConfParamData = result.texConfParamData;
                        P.setObject("sp_tp", result.texConfParamData);
                    }
                    if (result.constsData != null) {
                        GameDataManager.constsData = result.constsData;
                        P.setObject("sp_c", result.constsData);
                    }

                    actionCompleteListener.onComplete(result);

                }

                @Override
                public void onFail(PeretsError error) {
                    actionCompleteListener.onFail(error);
                }
            }), GameDataModel.class);
        }
        
    /**
     * Scroll levels 1 to 5 select SuitGroup1 to SuitGroup5; for example, 3 gives SuitGroup3. Any
     * other level, such as 0 or 6, gives null. StaticSuitsData must be loaded first.
     */
    public static ArrayList<Suit> getSuitGroupByScrollLevel(int scrollLevel)
    {
        ArrayList<Suit> res = scrollLevel == 1 ? StaticSuitsData.SuitGroup1 : 
                        scrollLevel == 2 ? StaticSuitsData.SuitGroup2 :
                        scrollLevel == 3 ? StaticSuitsData.SuitGroup3 : 
                        scrollLevel == 4 ? StaticSuitsData.SuitGroup4 : 
                        scrollLevel == 5 ? StaticSuitsData.SuitGroup5 : null;
        return res;
    }
    
    /**
     * Accepted minus rewarded invites. For example, 7 accepted and 4 rewarded give 3 friends still
     * to reward.
     */
    public static int unrewardedFriends() {
        return gameData().facebookInvitesAccepted.intValue() - gameData().facebookInvitesRewarded.intValue();
    }
    
    /**
     * Since rewarded plus unrewarded equals accepted, each test reads as rewarded < T <= accepted.
     * The largest threshold is checked first: 10 gives 3, 5 gives 2 and 2 gives 1. For example,
     * rewarded 4 and accepted 7 give 2, and rewarded 1 and accepted 12 give 3. Null means no
     * threshold is crossed.
     */
    public static Integer suitRewarded() {
        return (gameData().facebookInvitesRewarded.intValue() < 10) && (gameData().facebookInvitesRewarded.intValue() + unrewardedFriends() >= 10) ? Integer.valueOf(3) 
                : (gameData().facebookInvitesRewarded.intValue() < 5) && (gameData().facebookInvitesRewarded.intValue() + unrewardedFriends() >= 5) ? Integer.valueOf(2) 
                : (gameData().facebookInvitesRewarded.intValue() < 2) && (gameData().facebookInvitesRewarded.intValue() + unrewardedFriends() >= 2) ? Integer.valueOf(1) : null;
    }
    
    /**
     * Builds a name such as "Purchase_Success_Medium" and sends it through the whitelist in
     * Trigger. Any state other than Success counts as Failed.
     */
    public static void TriggerPurchase(PurchaseStates state, Double price)
    {
        String trigger = "Purchase_";
        if(state.equals(PurchaseStates.Success))
        {
                trigger += "Success_";
        }
        else
        {
                trigger += "Failed_";
        }

        // The tier limits are inclusive and checked from smallest to largest. For example, if
        // PRICES_SMALL were 5, a price of exactly 5 would be Small, and anything above PRICES_BIG
        // is Huge.
        if(price <= AppConsts.getConstsData().PRICES_SMALL)
        {
                trigger += "Small";
        }
        else if(price <= AppConsts.getConstsData().PRICES_MEDIUM)
        {
                trigger += "Medium";
        }
        else if(price <= AppConsts.getConstsData().PRICES_BIG)
        {
                trigger += "Big";
        }
        else
        {
                trigger += "Huge";
        }

        Trigger(trigger);
    }
    
    /**
     * For example, a win with 3 stars after a revive gives "Level_Win_3Stars_WithRevive", a 2-star
     * win gives "Level_Win_NoRevive", and a loss ignores stars and gives "Level_Lose_NoRevive".
     */
    public static void TriggerFinishLevel(Boolean isWon, int stars, boolean isAfterRevive)
    {
            String trigger = "Level_";
            if(isWon)
            {
                    trigger += "Win_";
                    if(stars == 3)
                    {
                            trigger += "3Stars_";
                    }
            }
            else
            {
                    trigger += "Lose_";
            }
            if( isAfterRevive)
            {
                    trigger += "WithRevive";
            }
            else
            {
                    trigger += "NoRevive";
            }

            Trigger(trigger);
    }
    
    /**
     * Posts the tag and message together with AppConsts.VERSION as text. A success is ignored, and
     * a failure only goes to L.logMessage with no retry.
     */
    public static void ReportClientLog(String tag, String message)
    {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("tag", tag);
        parameters.put("message", message);
        parameters.put("version", "" + AppConsts.VERSION);
        
        PeretsRequest.makePostRequest(PeretsApiConfig.URL_SEND_CLIENT_LOG(), parameters, new LoadingActionListener<BooleanResult>(new IPeretsActionCompleteListener<BooleanResult>(){
            @Override
            public void onComplete(BooleanResult result) 
            {}
            @Override
            public void onFail(PeretsError error) 
            {
                L.logMessage(TAG, "Cannot report ReportClientLog, error: " + error.getMessage());
            }
        }),BooleanResult.class);
    }
}
