/*
 * Shows a colour-wheel image inside a frame and lets touches pick a colour from that image's
 * pixels. The constructor takes a Pixmap from the picker texture so that pixels can be read
 * directly. Every touch down, drag and up goes through validateAndSetColor. Only fully opaque
 * pixels move the selector, update the shared m_SelectedColor instance and notify the registered
 * observers. findAndSetColor works the other way: it places the selector on the pixel closest to a
 * given RGBA8888 int, and it neither changes the colour nor notifies observers. dispose frees the
 * Pixmap and the extra Texture.
 */
package com.raldaren.evostar.Screens.Tools;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BaseContainer;
import com.raldaren.evostar.Utils.Logger.L;

public class ColorPicker extends BaseContainer
{
	private static String TAG = "ColorPicker";
	
	private Texture m_tColorPicker;
	private Pixmap m_pixColorPicker;
	public Color m_SelectedColor;
	public Image m_selector;

	private Color m_tempColorCheck = new Color(); 

	private Array<IColorPickerObserver> m_observers = new Array<IColorPickerObserver>();

	public ColorPicker() {
		super(DragonRollX.instance.m_assetsMgr.customizeScreenEvoColorPickerFrame);

		addActor(new Image(DragonRollX.instance.m_assetsMgr.customizeScreenEvoColorPicker));

		Texture temp = DragonRollX.instance.m_assetsMgr.customizeScreenEvoColorPicker;
		// consumePixmap needs prepared TextureData, so prepare it first if the loader has not.
		if(!temp.getTextureData().isPrepared()) temp.getTextureData().prepare();
		// Kept for per-pixel lookups and owned by this class; it is freed in dispose.
		m_pixColorPicker = temp.getTextureData().consumePixmap();
		m_tColorPicker = new Texture(m_pixColorPicker);

		m_SelectedColor = new Color(Color.WHITE);
		m_selector = new Image(DragonRollX.instance.m_assetsMgr.customizeScreenEvoSelector);
		m_selector.setOrigin(m_selector.getWidth()/2, m_selector.getHeight()/2);
		// The selector starts at the container's centre, whatever the initial white
		// m_SelectedColor is.
		m_selector.setPosition(this.getWidth()/2f, this.getHeight()/2f, Align.center);

		this.addActor(m_selector);

		this.setTouchable(Touchable.enabled);
		this.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);

				validateAndSetColor(x, y);

				// Returning true claims the touch, so this listener also receives the touchDragged
				// and touchUp events that follow.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);

				validateAndSetColor(x, y);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				super.touchDragged(event, x, y, pointer);

				validateAndSetColor(x, y);
			}
		});
	}

	/**
	 * x and y are local coordinates with a bottom-left origin, while Pixmap rows start at the top,
	 * so the row is height minus y. For example, on a 200-high picker a touch at y=150 reads row
	 * 50. The bounds check uses the container's size, so it relies on that size matching the
	 * picker image's size in pixels. Touches outside the area or on transparent pixels leave the
	 * selector, colour and observers unchanged.
	 */
	private void validateAndSetColor(float x, float y) {
		// Check that we are inside of the picker
		if(x>=0 && x<this.getWidth() && y >=0 && y<getHeight()) {
			m_tempColorCheck.set(m_pixColorPicker.getPixel((int)x, (int)(this.getHeight()-y)));
			// Alpha of exactly 1 means fully opaque, so anti-aliased edges and transparent corners
			// are rejected.
			if(m_tempColorCheck.a==1) {
				m_selector.setPosition(x, y, Align.center);
				m_SelectedColor.set(m_tempColorCheck);
				UpdateObservers();
			}
		}
	}

	/**
	 * Observers are notified in the order they were added. Adding one twice makes it get every
	 * change twice, and nothing here removes an observer.
	 */
	public void RegisterForUpdates(IColorPickerObserver a_observer) {
		m_observers.add(a_observer);
	}

	/**
	 * Scans every pixel, column by column. An exact match positions the selector and returns at
	 * once. Otherwise the first pixel with the smallest numeric difference wins, because the
	 * comparison is strict. The difference is arithmetic on the packed value, not perceptual, so
	 * the red byte dominates: 0xFF0000FF and 0xFE0000FF differ by 0x01000000. The Pixmap row is
	 * flipped back to actor y as height minus y. An empty Pixmap leaves the selector at (0,
	 * height).
	 */
	public void findAndSetColor(int a_intColor) {
		int xPos = 0;
		int yPos = 0;
		int color;
		long minDiff = Long.MAX_VALUE;
		long currDiff = Long.MAX_VALUE;
		for(int x = 0; x<m_pixColorPicker.getWidth(); x++) {
			for(int y=0; y<m_pixColorPicker.getHeight(); y++) {
				color = m_pixColorPicker.getPixel(x,y);
				// Masking with 0xFFFFFFFFL turns each signed int into its unsigned 32-bit value.
				// For example, 0xFF0000FF becomes 4278190335 instead of a negative number, so the
				// subtraction keeps the true distance.
				currDiff = Math.abs((color & 0xFFFFFFFFL) - (a_intColor & 0xFFFFFFFFL));
				if(currDiff == 0) {
					m_selector.setPosition(x, this.getHeight()-y, Align.center);
					return;
				} else if (currDiff<minDiff) {
					minDiff = currDiff;
					xPos = x;
					yPos = y;
				}
			}
		}
		m_selector.setPosition(xPos, this.getHeight()-yPos, Align.center);
	}

	/**
	 * Every observer gets the same Color instance. Later picks change it in place, so an observer
	 * must copy it to keep a value.
	 */
	private void UpdateObservers() {
		for(int i=0; i<m_observers.size; i++) {
			m_observers.get(i).ColorChanged(m_SelectedColor);
		}
	}

	/**
	 * Each resource is null-checked. Any exception is logged under TAG rather than thrown. The
	 * asset texture shown by the Image is not disposed here.
	 */
	public void dispose()
	{
		try
		{
			if(m_tColorPicker!=null)
			{
				m_tColorPicker.dispose();
			}
			if(m_pixColorPicker!=null)
			{
				m_pixColorPicker.dispose();
			}
		}
		catch (Exception e)
		{
			L.logError(TAG, e);
		}
	}
}
