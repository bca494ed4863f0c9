package io.belledex.telematica.promos;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;

import io.belledex.telematica.R;
import io.belledex.telematica.restclient.ApiHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rx.functions.Action1;

/**
 * Loads the promos shown in the alerts list from the url_promos server: a JSON array of
 * {id, type, title, description, button_title, thumb, url}, where thumb is the address of the
 * picture and url the page the promo's button opens; a promo without a url opens its stub page
 * (NewsStubActivity). Results arrive on the main thread.
 */
public class DefaultPromosLoader implements PromosLoader {

    private final Context mContext;
    private final String mUrl;
    private final OkHttpClient mClient = ApiHttpClient.buildClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public DefaultPromosLoader(Context context) {
        this(context, "alerts");
    }

    /**
     * path is relative to url_promos and names the place the promos are for.
     */
    DefaultPromosLoader(Context context, String path) {
        mContext = context;
        mUrl = context.getString(R.string.url_promos) + path;
    }

    @NonNull
    @Override
    public Cancellable load(@NonNull final Action1<List<PromoItem>> onListLoaded, @NonNull final Action1<Throwable> onProblem) {
        final Call call = mClient.newCall(new Request.Builder().url(mUrl).build());
        final boolean[] cancelled = {false};
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(() -> onProblem.call(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    List<PromoItem> items = toItems(response);
                    deliver(() -> onListLoaded.call(items));
                } catch (Exception e) {
                    deliver(() -> onProblem.call(e));
                } finally {
                    response.close();
                }
            }

            /**
             * Runs on the main thread unless cancelled before it gets there.
             */
            private void deliver(Runnable result) {
                mHandler.post(() -> {
                    if (!cancelled[0]) {
                        result.run();
                    }
                });
            }
        });
        return () -> {
            // Called on the main thread, as are the results, so nothing is delivered afterwards.
            cancelled[0] = true;
            call.cancel();
        };
    }

    private List<PromoItem> toItems(Response response) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            throw new IOException("Promos not loaded: " + response.code());
        }
        PromoMessage[] messages = new Gson().fromJson(body.charStream(), PromoMessage[].class);
        List<PromoItem> items = new ArrayList<>();
        if (messages == null) {
            return items;
        }
        for (PromoMessage message : messages) {
            if (message == null) {
                continue;
            }
            PromoItem item = new PromoItem();
            item.id = message.id;
            item.type = message.type;
            item.title = message.title;
            item.description = message.description;
            item.button_title = message.button_title;
            item.thumb = loadThumb(message.thumb);
            if (!TextUtils.isEmpty(message.url)) {
                final Uri uri = Uri.parse(message.url);
                item.gotoAction = () -> mContext.startActivity(
                        new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                item.gotoAction = () -> NewsHolderFragment.showPromoActivityStub(mContext, item);
            }
            items.add(item);
        }
        return items;
    }

    /**
     * A promo whose picture cannot be loaded is still shown, without one.
     */
    private BitmapDrawable loadThumb(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try (Response response = mClient.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            byte[] bytes = body.bytes();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            return bitmap == null ? null : new BitmapDrawable(mContext.getResources(), bitmap);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * One promo as the server sends it.
     */
    private static final class PromoMessage {
        long id;
        String type;
        String title;
        String description;
        String button_title;
        String thumb;
        String url;
    }
}
