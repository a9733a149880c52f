/*
 * Draws a horizontal bar whose fill image (the base image passed to BaseContainer) is scaled along
 * X by current/max capacity, with a frame image and a centred text label laid over it.
 * setCurrentCapacity is the single update path: the constructor and setMaxCapacity both go through
 * it to clamp the value, rescale the fill, toggle the optional MAX label and rewrite the text. A
 * bar built with NO_CAPACITY_CODE keeps any value unclamped. flipX mirrors the bar by storing a -1
 * multiplier that every later fill update applies.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DragonRollX;

public class BarContainer extends BaseContainer {

	/**
	 * Sentinel max meaning "no limit": setCurrentCapacity then stores the value without clamping.
	 */
	private static final double NO_CAPACITY_CODE = -1;
	double currentCapacity;
	Image icon;
	Image baseBar;
	Image fill;
	double maxCapacity;
	boolean showMaxCapacity;
	boolean alwaysFull;
	boolean isStorageBar;
	BitmapFont regularFont;
	BitmapFont maxFont;
	Label textLbl;
	Label maxLbl;
	/**
	 * Sign applied to the fill scale: 1 normally, -1 after flipX so the fill grows leftwards from
	 * the right edge.
	 */
	int filMultiple;

	public BarContainer() {
		// Defaults: 24px white font, no full-state font, no capacity limit, always drawn full,
		// small bar art, no MAX label.
		this(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, null, NO_CAPACITY_CODE, true, false, false);// no capacity
	}

	/**
	 * this is for the number bar,
	 * shows only the current capacity
	 */
	public BarContainer(BitmapFont regular, BitmapFont full, double maxCapacity, boolean alwaysFull, boolean isBigBar, boolean isStorageBar) {
		// Same as the full constructor with showMaxCapacity false, so the label shows only the
		// current value.
		this(regular, full, maxCapacity, false, alwaysFull, isBigBar, isStorageBar);
	}

	/**
	 * this is for the number bar,
	 * set showMaxCapacity=true for "current/max" capacity
	 */
	public BarContainer(BitmapFont regular, BitmapFont full, double maxCapacity, boolean showMaxCapacity, boolean alwaysFull, boolean isBigBar, boolean isStorageBar) {

		// fillBar
		super(isBigBar ? new Image(DragonRollX.instance.m_assetsMgr.generalGUIFillBar) : new Image(DragonRollX.instance.m_assetsMgr.generalGUIFillBar2small));

		// baseBar
		baseBar = isBigBar ? new Image(DragonRollX.instance.m_assetsMgr.generalGUIBaseBar) : new Image(DragonRollX.instance.m_assetsMgr.generalGUIBaseBar2small);
		// Added after the fill (already a child via super), so the frame draws on top of the fill.
		this.addActor(baseBar);

		// set fill to be invisible on 0% capacity
		fill = this.base;
		// Starts empty; the setCurrentCapacity(0) call at the end recomputes the real scale.
		fill.setScaleX(0);

		// set the max capacity
		this.maxCapacity = maxCapacity;
		this.showMaxCapacity = showMaxCapacity;
		this.alwaysFull = alwaysFull;
		this.isStorageBar = isStorageBar;

		// create label
		this.regularFont = regular;
		this.maxFont = full;
		this.textLbl = new Label("", new LabelStyle(regular, Color.WHITE));
		// Sits the label just above the top of the frame; setTextLbl keeps this Y and only
		// recentres X.
		this.textLbl.setY(baseBar.getHeight());

		// if necessary create maxLbl
		if (this.isStorageBar) {
			// create mlabel
			maxLbl = new Label("MAX", new LabelStyle(maxFont, Color.WHITE));
			// The group is still at the origin here, so this puts the label's bottom-centre 12
			// units left of the bar's right edge and 14 units below its bottom.
			maxLbl.setPosition(getX(Align.right) - 12, getY(Align.bottom) -14, Align.bottom);
			this.addActor(maxLbl);
			maxLbl.setVisible(false);
		}
		
		// Added last so the text draws over the fill, the frame and the MAX label.
		this.addActor(textLbl);

		this.filMultiple = 1;
		// Must come after filMultiple is set, because the fill scale is multiplied by it.
		setCurrentCapacity(0);
	}

	/**
	 * Clamps to maxCapacity unless the bar is unlimited, then scales the fill by the ratio. For
	 * example, max 200 and input 50 give scale 0.25 (or -0.25 once flipped), and input 300 is
	 * clamped to 200, giving scale 1.
	 */
	public void setCurrentCapacity(double currentCapacity) {

		// SET capacity
		if (maxCapacity == NO_CAPACITY_CODE) {// if this is an infinite bar
			this.currentCapacity = currentCapacity;
		} else {
			// the current capacity cannot be larger then the max
			this.currentCapacity = Math.min(currentCapacity, maxCapacity);
		}

		// SET fill bar
		if (!alwaysFull) {
			fill.setScaleX(((float) (this.currentCapacity / maxCapacity)) * filMultiple);
		} else {
			fill.setScaleX(1 * filMultiple);
		}

		// if "MAX icon" is enabled -> showup
		if (isStorageBar) {

			// Exact double comparison: the MAX label appears only when the stored value equals
			// max, which includes any input above max after clamping.
			if (this.currentCapacity == maxCapacity) {

				// show max label
				this.maxLbl.setVisible(true);
				if (this.maxFont != null && this.textLbl.getStyle().font != this.maxFont) {
				}

			} else {
				// set regular text style
				if (textLbl.getStyle().font != this.regularFont) {
					// Rebuilds the style only when the font differs, so a normal update does not
					// allocate a new LabelStyle.
					setTextStyle(new LabelStyle(regularFont, Color.WHITE));
				}

				// hide max label
				this.maxLbl.setVisible(false);
			}
		}

		// SET text of text label
		setTextLbl(this.currentCapacity);
	}

	public double getCurrentCapacity() {
		return currentCapacity;
	}

	/**
	 * method for setting the text label
	 * 
	 */
	private void setTextLbl(double currentCapacity) {

		// Builds "current" or, with showMaxCapacity, "current/max", both formatted by
		// HugeNum.toString.
		StringBuilder newText = new StringBuilder();

		newText.append(HugeNum.toString(currentCapacity));

		if (showMaxCapacity) {
			newText.append("/" + HugeNum.toString(maxCapacity));
		}

		// Saves Y because setPosition with Align.center at y 0 would move the label; restoring it
		// keeps only the horizontal recentring.
		float tempY = this.textLbl.getY();
		this.textLbl.setText(newText.toString());
		this.textLbl.setPosition(getWidth() / 2 - this.textLbl.getPrefWidth() / 2, 0, Align.center);
		textLbl.setY(tempY);
	}

	public void setTextStyle(LabelStyle style) {
		this.textLbl.setStyle(style);
	}

	public void flipX() {
		// Centres the frame's origin so its -1 X scale mirrors it in place instead of around its
		// left edge.
		baseBar.setOrigin(baseBar.getWidth() / 2, baseBar.getHeight() / 2);
		// Moves the fill's origin-side edge to the right end; with negative X scale the fill then
		// extends leftwards.
		fill.setX(getWidth());
		filMultiple = -1;
		fill.setScaleX(-Math.abs(fill.getScaleX()));
		baseBar.setScaleX(-1);
	}

	public void addLeftIcon(Image icon) {
		// Centres the icon on the bar's left edge at mid-height.
		icon.setPosition(0, this.getHeight() / 2, Align.center);
		this.icon = icon;
		this.addActor(icon);
	}
	
	public void addRightIcon(Image icon) {
		// Uses the group's X scale so the icon sits on the visible right edge of a scaled bar;
		// like addLeftIcon, it replaces the single stored icon reference while the earlier icon
		// stays a child.
		icon.setPosition(this.getWidth() * this.getScaleX(), this.getHeight() / 2, Align.center);
		this.icon = icon;
		this.addActor(icon);
	}

	public Label getLabel() {
		return this.textLbl;
	}

	public Image getIcon() {
		return this.icon;
	}

	/**
	 * Reapplies the current value against the new limit. For example, current 150 with a new max
	 * of 100 is clamped to 100 and the fill becomes full.
	 */
	public void setMaxCapacity(double newMax) {
		this.maxCapacity = newMax;
		setCurrentCapacity(getCurrentCapacity());
	}

}
