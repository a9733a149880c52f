/*
 * Represents a single interaction: a type number indexing InteractionType, a JSON payload string,
 * timing fields and flags. The preferences constructor reads three keys built from a prefix plus
 * the type number, so each type has one saved slot. Received interactions come from deserialize
 * instead. validate checks the common fields, then parses the payload into the model for that type
 * and validates it. inactiveDate drives isActive, while showUntil drives isCanShow and timeLeft.
 */
package com.raldaren.evostar.perets.Interactions.InteractionsModels;

import com.badlogic.gdx.Preferences;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.perets.Interactions.InteractionView;
import com.raldaren.evostar.perets.Models.User.GsonHelper.GsonHelper;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsResult;

import java.util.concurrent.TimeUnit;

public class InteractionModel extends PeretsResult {
    /**
     * Ordinal into InteractionType.values(). A value outside that range makes getType throw.
     */
    public int type;
    /**
     * Milliseconds on the Perets.now clock. It is 0 when nothing was saved for the type.
     */
    public long inactiveDate;
    public long showUntil;
    public String data;
    /**
     * Null fails validate, as does a null showHours.
     */
    public Double expiredInHours;
    public Double showHours;
    /**
     * Lets a valid interaction replace a still-active one of the same type.
     */
    public boolean forceShow;
    public boolean isToShowInApp;
    public InteractionMetaData metaData;

    public InteractionModel(int i, Preferences preferenceFile) {
        type = i;
        loadShowDate(preferenceFile);
        loadDate(preferenceFile);
        // data defaults to an empty string, not null, when nothing was saved.
        loadDataObject(preferenceFile);
    }

    /**
     * Never returns null: a payload that cannot be parsed or lacks an id yields an empty string.
     */
    public String getId() {
        InteractionBaseModel baseModel = getDataObject(InteractionBaseModel.class);
        if (baseModel == null) {
            L.logMessage(InteractionModel.class.getSimpleName(), "ERROR NO BASEINTERACTION CAST!!");
            return "";
        }
        if (baseModel.id == null) {
            L.logMessage(InteractionModel.class.getSimpleName(), "ERROR NO ID FOR INTERACTION!!");
            return "";
        }
        return baseModel.id;
    }

    public InteractionType getType() {
        return InteractionType.values()[type];
    }

    public Integer getTypeNum() {
        return Integer.valueOf(type);
    }

    /**
     * Parses data on every call, so changes to the returned object are not written back to data.
     */
    public <T> T getDataObject(Class<T> resultType)
    {
        T obj = null;
        try {
            obj = GsonHelper.gson().fromJson(data, resultType);
        } catch (Exception ex){
            L.logError(InteractionModel.class.getSimpleName(),"GSON Cannot parse to data object, type: "+type+" error: "+ex.getMessage());
        }
        return obj;
    }

    /**
     * Only data, inactiveDate and showUntil are written. A model rebuilt from preferences
     * therefore has null expiredInHours and showHours and false forceShow. The setters do not
     * flush, so one flush at the end commits all three.
     */
    public void save(Preferences m_preferenceFile) {
        setDataObject(data, m_preferenceFile);
        setDate(inactiveDate, m_preferenceFile);
        setShowDate(showUntil, m_preferenceFile);
        m_preferenceFile.flush();
    }

    /**
     * Counts down to showUntil, not inactiveDate. For example, 3,725,000 ms left gives 1 h, then 2
     * m, then 5 s, formatted "01h 02m 05s". Hours of 100 or more print three digits.
     */
    public String timeLeft() {
        long milliSecondsLeft = showUntil - Perets.now();
        if (milliSecondsLeft < 0) {
            return "00h 00m 00s";
        }
        long hours = TimeUnit.MILLISECONDS.toHours(milliSecondsLeft);
        milliSecondsLeft -= TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(milliSecondsLeft);
        milliSecondsLeft -= TimeUnit.MINUTES.toMillis(minutes);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(milliSecondsLeft);

        StringBuilder timerText = new StringBuilder(64);
        if (hours < 10) timerText.append("0");
        timerText.append(hours);
        timerText.append("h ");
        if (minutes < 10) timerText.append("0");
        timerText.append(minutes);
        timerText.append("m ");
        if (seconds < 10) timerText.append("0");
        timerText.append(seconds);
        timerText.append("s");

        return timerText.toString();
    }

    private static String TAG = InteractionModel.class.getSimpleName();

    /**
     * Keys are prefix plus type ordinal, e.g. "Inactive3" for pack_offer.
     */
    private final String SHOW_PREFIX = "ShowUntil";
    private final String DATE_PREFIX = "Inactive";
    private final String DATA_PREFIX = "Data";

    /**
     * Strict comparison, so the interaction stops being showable exactly at showUntil.
     */
    public boolean isCanShow() {
        return showUntil > Perets.now();
    }

    public boolean isActive() {
        return inactiveDate > Perets.now();
    }

    /**
     * With save false the value is only staged, and a later flush on the same Preferences commits
     * it.
     */
    public void setShowDate(Long date, boolean save, Preferences prefFile)
    {
        prefFile.putLong(SHOW_PREFIX + type, date);
        if(save)prefFile.flush();
    }

    public void setDate(Long date,boolean save,Preferences prefFile)
    {
        prefFile.putLong(DATE_PREFIX + type, date);
        if(save)prefFile.flush();
    }

    public void setDataObject(String data, boolean save, Preferences prefFile)
    {
        prefFile.putString(DATA_PREFIX + type, data);
        if(save)prefFile.flush();
    }

    /**
     * These overloads never flush. Callers must flush themselves, as save does.
     */
    public void setDate(Long date, Preferences prefFile) { setDate(date, false, prefFile); }

    public void setShowDate(Long date, Preferences prefFile) { setShowDate(date, false, prefFile); }

    public void setDataObject(String parameter, Preferences prefFile) { setDataObject(parameter, false, prefFile); }

    public void show()
    {
        InteractionView.showInteraction(this, false);
    }

    private void loadShowDate(Preferences prefFile) {
        showUntil = prefFile.getLong(SHOW_PREFIX + type, 0);
    }

    private void loadDate(Preferences prefFile) {
        inactiveDate = prefFile.getLong(DATE_PREFIX + type, 0);
    }

    private void loadDataObject(Preferences prefFile) {
        data = prefFile.getString(DATA_PREFIX + type, "");
    }

    /**
     * Clears all three keys and flushes, but leaves the manager's map alone, so callers also
     * remove the map entry.
     */
    public void delete(Preferences m_preferenceFile) {
        m_preferenceFile.remove(SHOW_PREFIX + type);
        m_preferenceFile.remove(DATE_PREFIX + type);
        m_preferenceFile.remove(DATA_PREFIX + type);
        m_preferenceFile.flush();
    }

    /**
     * Checks run in order and stop at the first failure: data, expiredInHours, showHours, then the
     * type-specific payload.
     */
    public boolean validate() {
        boolean valid = false;
        do {
            if (data == null) {
                L.logError(TAG, "Validation failed: No field data");
                break;
            }
            if (expiredInHours == null) {
                L.logError(TAG, "Validation failed: No field expiredInHours");
                break;
            }
            if (showHours == null) {
                L.logError(TAG, "Validation failed: No field showHours");
                break;
            }
            if (!specificValidation()) {
                break;
            }
            valid = true;
        } while (false);

        return valid;
    }

    /**
     * Any exception is caught and leaves valid false. This includes the NullPointerException
     * raised when getDataObject returns null because the payload cannot be parsed.
     */
    private boolean specificValidation() {
        boolean valid = false;
        try {

            switch (getType()) {
                case generic:
                    valid = getDataObject(InteractionDataModel.class).validate();
                    break;
                case special_offer:
                    valid = getDataObject(InteractionDataModel.class).validate();
                    break;
                case rank_us:
                    valid = getDataObject(InteractionBaseModel.class).validate();
                    break;
                case pack_offer:
                    valid = getDataObject(PackOfferModel.class).validate();
                    break;
                case image_pop_up:
                    valid = getDataObject(ImagePopUpModel.class).validate();
                    break;
                case special_discount:
                    valid = getDataObject(InteractionSpecialDiscountModel.class).validate();
                    break;
                case prize:
                    valid = getDataObject(PrizePopupModel.class).validate();
                    break;
                // Reached only by a type without a case above. All seven current InteractionType
                // values have one.
                default:
                    valid = false;
            }

        } catch (Exception ex) {

        }
        return valid;
    }

    /**
     * Returns an empty string if Gson cannot serialize this model.
     */
    public String getSerializedObject() {
        String result = "";
        try {
            result = GsonHelper.gson().toJson(this);
        } catch (Exception ex) {
            L.logError(TAG, "Error getSerializedObject", ex);
        }
        return result;
    }

    /**
     * Returns null when the text cannot be parsed as an InteractionModel.
     */
    public static InteractionModel deserialize(String p_serialized) {
        InteractionModel result = null;
        try {
            result = GsonHelper.gson().fromJson(p_serialized, InteractionModel.class);
        } catch (Exception ex) {
            L.logError(TAG, "Error getSerializedObject", ex);
        }
        return result;
    }
}
