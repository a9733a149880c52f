/*
 * Executes an interaction's action by its ActionType: switching screens, opening popups, granting
 * a prize, opening a URL, or starting a store purchase. The string parameter is read differently
 * per type: a serialized Resource for CollectPrize, a serialized Url for OpenURL, and a product
 * SKU for BuyItem.
 */
package com.raldaren.evostar.perets.Interactions.InteractionsModels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.raldaren.evostar.Assets.ResourcesHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DataHelpers.Resource;
import com.raldaren.evostar.DataHelpers.Url;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.PurchaseStates;
import com.raldaren.evostar.NewGUI.Controls.CongratsMessage;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.InviteFriendsContainer;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.Screens.Store.IPurchaseListener;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.GameAnalytics.BusinessModel;
import com.raldaren.evostar.perets.Perets;

public class ActionHelper {
    private static String TAG = "ActionHelper";

    /**
     * actionModel and its type must be non-null, since switching on a null enum throws
     * NullPointerException.
     */
    public static void doAction(InteractionActionModel actionModel) {
        switch (actionModel.type) {
            case GoToStore:
                ScreenHelper.setScreen(Screens.Shop);
                break;

            case GoToWarriorScreen:
                ScreenHelper.setScreen(Screens.Warrior);
                break;

            case InviteAFriend:
                ScreenHelper.addPopup(new InviteFriendsContainer());
                break;

            case GoToEnergyMiner:
                ScreenHelper.setScreen(Screens.EnergyMiner);
                break;

            case GoToGoldSMiner:
                ScreenHelper.setScreen(Screens.GoldMiner);
                break;

            case CollectPrize:
                String prizeJson = actionModel.parameter;
                Resource res = Resource.deserialize(prizeJson);

                String resText = HugeNum.toString(res.value) + " " + ResourcesHelper.getNameFromResourceType(res.type);

                Image resImg = new Image(ResourcesHelper.getSquareTextureRegionFromResourceType(res.type));

                // The resource is granted before the popup is added, so the grant does not depend
                // on the player dismissing the message.
                LocalPerets.collectResource(res);

                ScreenHelper.addPopup(new CongratsMessage(resImg, resText, actionModel.text));
                break;

            case OpenURL:
                String urlJson = actionModel.parameter;
                String url = Url.deserialize(urlJson);
                // The browser opens only when Url.deserialize returns a non-null address.
                if (url != null) {
                    Gdx.net.openURI(url);
                }
                break;
            case BuyItem:
                final String sku = actionModel.parameter;
                // An unknown SKU stops here, before the loader is shown, so no loader is left on
                // screen.
                if (!Perets.StaticProductsData.items.containsKey(sku)) {
                    L.logError(TAG, "Cannot perform action, parameter: `sku` is not exists in products data");
                    break;
                }
                // The loader shown here is hidden in both listener callbacks.
                DragonRollX.instance.showLoader();
                DragonRollX.instance.PurchasesManager().Buy(sku, new IPurchaseListener() {
                    @Override
                    public void PurchaseSucceed() {
                        // Any successful purchase made through this action clears the active pack
                        // offer, whichever SKU was bought.
                        DragonRollX.instance.GetInteractionManager().removeActivePackOffer();
                        TextureRegion image = DragonRollX.instance.m_assetsMgr.storeImages.get(sku);
                        // The congratulation popup appears only if a store image is registered for
                        // the SKU.
                        if (image != null) {
                            String title = Perets.StaticProductsData.getTitle(sku);
                            ScreenHelper.addPopup(new CongratsMessage(new Image(image), "You Bought a " + title));
                        }
                        DragonRollX.instance.hideLoader();
                        Double price = Perets.StaticProductsData.getPrice(sku);
                        // A missing price is reported to analytics and to TriggerPurchase as 0.0.
                        if (price != null) {
                            DragonRollX.instance.AnalyticsManager().reportPurchase(new BusinessModel(sku, "USD", price));
                            Perets.TriggerPurchase(PurchaseStates.Success, price);
                        } else {
                            DragonRollX.instance.AnalyticsManager().reportPurchase(new BusinessModel(sku, "USD", 0.0));
                            Perets.TriggerPurchase(PurchaseStates.Success, 0.);
                        }
                    }

                    @Override
                    public void NoPurchaseMade(String error) {
                        DragonRollX.instance.hideLoader();
                    }
                }, true);
                break;
            default:
                // Reached only by a constant without a case above. All eight current ActionType
                // values have one.
                L.logError(TAG, "action: " + actionModel.toString() + " is not supported");
                break;
        }
    }
}
