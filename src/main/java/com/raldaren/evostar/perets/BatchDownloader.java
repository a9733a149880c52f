/*
 * Downloads a list of files over HTTP into local storage and reports when all are done. download()
 * starts one GET per file; each response is streamed to a local file of the same relative name,
 * and a fully received file is announced on the bus as FileDownloaded. The instance subscribes to
 * that event, removes the name from its pending list, and reports progress or completion to its
 * listener, while failures from any single request go straight to onFail.
 */
package com.raldaren.evostar.perets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.StreamUtils;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.FileDownloaded;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class BatchDownloader {
    private IPeretsProgressListener<Void> listener;
    /**
     * The pending list, shrunk as files finish; an empty list means the batch is complete.
     */
    private ArrayList<String> files;

    /**
     * Fixed at construction so progress can be measured against the starting count.
     */
    private int totalFiles;
    private String filesUrl;

    public BatchDownloader(String url, ArrayList<String> filesToDownload, IPeretsProgressListener<Void> progressListener) {
        listener = progressListener;
        files = filesToDownload;
        filesUrl = url;
        totalFiles = files.size();
        B.register(this);
    }

    /**
     * Writes the response body to the local file named fileName, overwriting any earlier copy;
     * this listener is told only of failures, and success is signalled on the bus.
     */
    private static void downloadFile(String fileUrl, final String fileName, final IPeretsProgressListener<Void> listener) {
        Net.HttpRequest httpRequest = new Net.HttpRequest("GET");
        httpRequest.setUrl(fileUrl);
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {

                int status = httpResponse.getStatus().getStatusCode();
                // Non-2xx responses fail without creating a local file.
                if (status < 200 || status >= 300) {
                    L.logMessage("KK", "internal status " + status + ": " + fileName);
                    if (listener != null) {listener.onFail(null);}
                    return;
                }
                // Without Content-Length the file counts as done when the stream ends.
                final String lengthHeader = httpResponse.getHeader("Content-Length");
                // -1 marks an unknown length; a Content-Length that is not a number makes
                // parseLong throw.
                final long totalSize = lengthHeader == null ? -1 : Long.parseLong(lengthHeader);
                final InputStream is = httpResponse.getResultAsStream();
                final OutputStream os = Gdx.files.local(fileName).write(false);
                byte[] bytes = new byte[1024];

                try {
                    int count;
                    long total = 0;
                    // With no known length the file is taken as complete as soon as the stream
                    // ends.
                    boolean complete = totalSize < 0;
                    while ((count = is.read(bytes, 0, bytes.length)) != -1) {
                        os.write(bytes, 0, count);
                        total += count;
                        // p reaches 100 only once the bytes read equal the declared length,
                        // because the int cast truncates: 1023 of 1024 bytes gives 99.
                        double downloadProgress = (double) total / totalSize;
                        int p = (int) (downloadProgress * 100);
                        if(p != 100) {
                            String s = p+"%";
                        }
                        if (p == 100) {

                            complete = true;
                        }
                    }
                    os.close();
                    // A stream that ends short of Content-Length posts nothing, so that file stays
                    // pending.
                    if (complete) {
                        B.post(new FileDownloaded(fileName));
                    }

                } catch (IOException ignored) {
                    // A read or write error fails that file; the other downloads keep going.
                    L.logMessage("KK", "Internal Exception: " + fileName);
                    if (listener != null) {listener.onFail(null);}
                } finally {
                    // Closes both streams on every path, including after the explicit close above.
                    StreamUtils.closeQuietly(os);
                    StreamUtils.closeQuietly(is);
                }
            }

            @Override
            public void failed(Throwable t) {
                L.logMessage("KK", "internal feiled: " + fileName);
                if (listener != null) {listener.onFail(null);}
            }

            @Override
            public void cancelled() {
                L.logMessage("KK", "internal cancelled: " + fileName);
                if (listener != null) {listener.onFail(null);}
            }

        });

    }

    /**
     * The URL is built from the configured assets base URL plus the relative path, and the same
     * relative path is used as the local file name and as the FileDownloaded key.
     */
    public synchronized void download() {
        for (String file : files) {
            downloadFile(PeretsApiConfig.getAssetsBaseUrl() + file, file, new IPeretsProgressListener<Void>()
            {
                @Override
                public void onComplete(Void aVoid)
                {

                }

                @Override
                public void onProgressUpdate(Double progressPercentage)
                {
                    // downloadFile calls only onFail on this per-file listener, so in practice it
                    // forwards only failures to the batch listener.
                    listener.onProgressUpdate(progressPercentage);

                }

                @Override
                public void onFail(PeretsError error)
                {
                    listener.onFail(error);
                }
            });
        }
    }

    /**
     * Both this handler and download() are synchronized, so a completion posted while download()
     * is still looping waits before it removes from the list.
     */
    @Subscribe
    public synchronized void onFileDownloaded(FileDownloaded downloadedFile) {
        // remove returns false for a name not in the list or already removed, so unrelated or
        // repeated events change nothing.
        if (files.remove(downloadedFile.file)) {
            checkIfDownloadedAll();
        }
    }

    private void checkIfDownloadedAll() {
        if (files.size() == 0) {
            L.logMessage("KK", "Finished downloading all images.");
            if (listener != null) {
                listener.onComplete(null);
            }
        } else {
            if (listener != null) {
                // This reports the share already downloaded, so 3 of 4 files left gives 25.0.
                listener.onProgressUpdate((100 * (totalFiles - files.size())) / (double) totalFiles);
            }

        }
    }
}
