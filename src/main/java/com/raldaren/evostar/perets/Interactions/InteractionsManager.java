/*
 * Tracks timed in-game interactions such as offers, discounts and popups, keeping at most one per
 * InteractionType in a map restored from the "Interactions" preferences file. At construction only
 * restored entries whose inactive date is still in the future are kept. New interactions arrive
 * from the event bus or a direct gotInteraction call. Each is then validated, filtered by tutorial
 * state and by whether one of its type is already active, stamped with expiry and show-until
 * times, persisted and shown. Each outcome is reported through interactionHandled. The pack-offer
 * and special-discount accessors delete an entry from both the map and the preferences once its
 * inactive date has passed.
 */
package com.raldaren.evostar.perets.Interactions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.InteractionState;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.GotInteractionEvent;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.perets.Interactions.InteractionsModels.InteractionModel;
import com.raldaren.evostar.perets.Interactions.InteractionsModels.InteractionSpecialDiscountModel;
import com.raldaren.evostar.perets.Interactions.InteractionsModels.InteractionType;
import com.raldaren.evostar.perets.Interactions.InteractionsModels.PackOfferModel;
import com.raldaren.evostar.perets.Models.User.GsonHelper.GsonHelper;
import com.raldaren.evostar.perets.PD;
import com.raldaren.evostar.perets.Perets;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

public class InteractionsManager {
    /**
     * The same Preferences object is handed to every InteractionModel, which stores its fields
     * under keys suffixed with the type ordinal.
     */
    private final String PREFS_FILE_NAME = "Interactions";

    /**
     * Cache keyed by type, so saving a new interaction of a type replaces the old one. Entries can
     * outlive their inactive date, which is why the readers below re-check isActive.
     */
    HashMap<InteractionType, InteractionModel> m_activeInteractions = new HashMap<InteractionType, InteractionModel>();
    protected Preferences m_preferenceFile;

    public InteractionsManager() {
        m_preferenceFile = Gdx.app.getPreferences(PREFS_FILE_NAME);

        // One model is loaded per type ordinal. A type that was never saved reads inactiveDate 0,
        // which is never after now, so it is not added.
        for (int i = 0; i < InteractionType.values().length; i++) {
            InteractionModel model = new InteractionModel(i, m_preferenceFile);
            if (model != null) {
                if (model.inactiveDate > Perets.now()) {
                    m_activeInteractions.put(InteractionType.values()[i], model);
                }
            }
        }

        // Registration comes after the map is filled, so the first bus event already sees the
        // restored interactions.
        B.register(this, true);
    }

    @Subscribe
    public void onGotInteractionEvent(GotInteractionEvent event) {
        gotInteraction(event.interaction);
    }

    public void gotInteraction(InteractionModel interaction) {
        L.logMessage(InteractionsManager.class.getSimpleName(), "gotInteraction");
        String id = interaction.getId();
        String typeId = String.valueOf(interaction.getTypeNum());

        // GotInteraction is reported before validation, so every incoming interaction is counted,
        // including invalid ones.
        interactionHandled(id, typeId, InteractionState.GotInteraction);

        if (interaction.validate()) {
            // validate rejects a null expiredInHours, so in practice a valid interaction displaces
            // a still-active one of the same type only when forceShow is set.
            if (!isCurrentlyActive(interaction.getType()) || interaction.expiredInHours == null || interaction.forceShow) {
                if (!DragonRollX.instance.tutorial.isInTutorial()) {
                    L.logMessage(InteractionsManager.class.getSimpleName(), "not in tutorial");
                    if (interaction.expiredInHours != null) {
                        // Hours are converted to milliseconds and truncated, e.g. expiredInHours
                        // 1.5 gives now + 5,400,000.
                        interaction.inactiveDate = Perets.now() + Double.valueOf(interaction.expiredInHours * 60.0 * 60.0 * 1000.0).longValue();
                        if (interaction.showHours == null) {
                            interaction.showHours = interaction.expiredInHours;
                        }
                        // showUntil can end before inactiveDate. For example, showHours 24 with
                        // expiredInHours 48 keeps the interaction active for 48 hours but showable
                        // only for the first 24.
                        interaction.showUntil = Perets.now() + Double.valueOf(interaction.showHours * 60.0 * 60.0 * 1000.0).longValue();
                        // Overwrites any previous interaction of this type both in the map and in
                        // the preferences file.
                        saveInteraction(interaction);
                    }
                    L.logMessage(InteractionsManager.class.getSimpleName(), "interaction.show()");
                    // The Show state is reported before the view is opened.
                    interactionHandled(id, typeId, InteractionState.Show);
                    interaction.show();
                } else {
                    L.logMessage(InteractionsManager.class.getSimpleName(), "in tutorial : ignore");
                    interactionHandled(id, typeId, InteractionState.IgnoreByTutorial);
                }
            } else {
                L.logMessage(InteractionsManager.class.getSimpleName(), "ignore: already has an active interaction of this type");
                interactionHandled(id, typeId, InteractionState.IgnoreByOneOfAType);
            }
        } else {
            String interId = "no interaction id";
            if (interaction.getId() != null) {
                interId = interaction.getId();
            }
            L.logError("InteractionsManager", "Invalid interaction model: " + interId);
            interactionHandled(id, typeId, InteractionState.InvalidModel);
        }
    }

    private void saveInteraction(InteractionModel interaction) {
        m_activeInteractions.put(interaction.getType(), interaction);
        interaction.save(m_preferenceFile);
    }

    /**
     * True only when the type is non-null, an entry exists for it, and that entry's inactiveDate
     * is still in the future. An expired entry left in the map counts as inactive.
     */
    private boolean isCurrentlyActive(InteractionType type) {
        boolean active = false;
        if (type != null) {
            InteractionModel interaction = m_activeInteractions.get(type);
            if (interaction != null) {
                if (interaction.isActive()) {
                    active = true;
                }
            }
        }
        return active;
    }

    private <T> T getDataModel(String data, Class<T> resultType) {
        return GsonHelper.gson().fromJson(data, resultType);
    }

    /**
     * Checks only inactiveDate and ignores showUntil. An expired entry is removed from the map and
     * the preferences, and null is returned.
     */
    public InteractionModel getActivePackOffer() {
        InteractionModel interaction = m_activeInteractions.get(InteractionType.pack_offer);
        if (interaction != null) {
            if (interaction.isActive()) {
                return interaction;
            } else {
                removeActivePackOffer();
            }
        }
        return null;
    }

    /**
     * Needs both isActive and isCanShow. Failing either one deletes the offer, so an offer past
     * showUntil but not yet inactive is removed here. Active, showable data that fails to parse
     * returns null but keeps the offer.
     */
    public String getActivePackOfferIdForStore() {
        InteractionModel interaction = m_activeInteractions.get(InteractionType.pack_offer);
        if (interaction != null) {
            // getDataObject logs and returns null when the payload cannot be parsed.
            PackOfferModel data = interaction.getDataObject(PackOfferModel.class);
            if (interaction.isActive() && interaction.isCanShow()) {
                if (data != null) {
                    return data.sku_id;
                }
            } else {
                removeActivePackOffer();
            }
        }
        return null;
    }

    /**
     * Removes the stored keys, flushing the file, and the map entry together, so the file and the
     * cache stay in step.
     */
    public void removeActivePackOffer() {
        InteractionModel model = m_activeInteractions.get(InteractionType.pack_offer);
        if (model != null) {
            model.delete(m_preferenceFile);
            m_activeInteractions.remove(InteractionType.pack_offer);
        }
    }

    /**
     * An active discount past showUntil returns null but stays stored. It is removed only once its
     * inactiveDate has passed.
     */
    public InteractionModel getActiveSpecialDiscount() {
        InteractionModel interaction = m_activeInteractions.get(InteractionType.special_discount);
        if (interaction != null) {
            if (interaction.isActive()) {
                if (interaction.isCanShow()) {
                    return interaction;
                }
            } else {
                removeActiveSpecialDiscountModel();
            }
        }
        return null;
    }

    /**
     * Same rules as getActiveSpecialDiscount, but returns the parsed payload. A payload that fails
     * to parse yields null without removing the entry.
     */
    public InteractionSpecialDiscountModel getActiveSpecialDiscountModel() {
        InteractionModel interaction = m_activeInteractions.get(InteractionType.special_discount);
        if (interaction != null) {
            InteractionSpecialDiscountModel dataObject = interaction.getDataObject(InteractionSpecialDiscountModel.class);
            if (interaction.isActive()) {
                if (interaction.isCanShow()) {
                    if (dataObject != null) {
                        return dataObject;
                    }
                }
            } else {
                removeActiveSpecialDiscountModel();
            }
        }
        return null;
    }

    public void removeActiveSpecialDiscountModel() {
        InteractionModel model = m_activeInteractions.get(InteractionType.special_discount);
        if (model != null) {
            model.delete(m_preferenceFile);
            m_activeInteractions.remove(InteractionType.special_discount);
        }
    }

    public void purchaseHappened(String sku) {
        // Case-sensitive substring test: an SKU such as "starter_pack_1" clears the active pack
        // offer.
        if (sku.contains("pack")) {
            removeActivePackOffer();
        }
    }

    //region SPECIAL OFFER
    public void setSpecialOfferDontShow() {
        // Stores the time of the request rather than a flag, so isSpecialOfferCanBeShown can
        // measure a window from it.
        m_preferenceFile.putLong("SHARED_PREFS_SPECIAL_OFFER_DONT_SHOW", Perets.now());
        m_preferenceFile.flush();
    }

    public boolean isSpecialOfferCanBeShown() {
        boolean bResult = true;
        Long dontShowAskedTime = m_preferenceFile.getLong("SHARED_PREFS_SPECIAL_OFFER_DONT_SHOW", 0);
        // A stored value of 0 is the default for a missing key and means the request was never
        // made.
        if (dontShowAskedTime != 0) {
            // The window length comes from configuration in hours. For example, 24 hours blocks
            // the offer for 86,400,000 ms after the request.
            if (Perets.now() - dontShowAskedTime < AppConsts.getConstsData().SPECIAL_OFFER_DONT_SHOW_HOURS * 60 * 60 * 1000) {
                bResult = false;
            }
        }

        return bResult;
    }
    //endregion SPECIAL OFFER

    //region Report
    public void interactionHandled(String id, String typeId, InteractionState state) {
        // The state is sent to both PD and analytics. Analytics receives only the id and state,
        // not typeId.
        PD.interactionHandled(id, typeId, state);
        DragonRollX.instance.AnalyticsManager().logInteractionEvent(id, state);
    }
    //endregion Report
}
