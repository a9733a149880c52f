package com.raldaren.evostar.NewGUI.EvoStar.Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Downloads an image (PNG, JPEG or BMP) from a URL and hands it to the listener as a texture region.
 * The download starts at once; the texture is made and the listener called on the render thread.
 */
public class DynamicImageLoader
{
	public DynamicImageLoader(String url, final ImageLoadListener listener)
	{
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
		request.setUrl(url);
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener()
		{
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse)
			{
				int status = httpResponse.getStatus().getStatusCode();
				final byte[] bytes = httpResponse.getResult();
				Gdx.app.postRunnable(new Runnable()
				{
					@Override
					public void run()
					{
						if (status < 200 || status >= 300 || bytes == null)
						{
							listener.loadFailed();
							return;
						}
						Pixmap pixmap;
						try
						{
							pixmap = new Pixmap(bytes, 0, bytes.length);
						}
						catch (GdxRuntimeException e)
						{
							listener.loadFailed();
							return;
						}
						Texture texture = new Texture(pixmap);
						pixmap.dispose();
						listener.imageLoaded(new TextureRegion(texture));
					}
				});
			}

			@Override
			public void failed(Throwable t)
			{
				Gdx.app.postRunnable(new Runnable()
				{
					@Override
					public void run()
					{
						listener.loadFailed();
					}
				});
			}

			@Override
			public void cancelled()
			{
				failed(null);
			}
		});
	}
}
