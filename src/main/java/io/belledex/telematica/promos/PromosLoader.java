/*
 * Contract for loading promo items asynchronously. load reports the list through onListLoaded, or
 * a failure through onProblem, and returns a Cancellable for stopping the work. PromoItem is the
 * mutable record handed to the callback and passed on to the list screen.
 */
package io.belledex.telematica.promos;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public interface PromosLoader {

    String typeNews = "news";
    String typeAdvice = "advice";
    String typePromos = "promo_action";

    @NonNull Cancellable load(@NonNull final Action1<List<PromoItem>> onListLoaded, @NonNull final Action1<Throwable> onProblem);

    interface Cancellable {
        void cancel();
    }

    final class PromoItem {

        public Drawable thumb;
        public String title;
        public String description;
        public String button_title;
        public String type;
        public Action0 gotoAction;
        public long id;

        public PromoItem(){}

        /**
         * Shallow copy: the Drawable, the Action0 and the strings are shared with the source item
         * by reference, not duplicated.
         */
        public PromoItem(@NonNull PromoItem prom) {
            this();
            thumb = prom.thumb;
            title = prom.title;
            description = prom.description;
            button_title = prom.button_title;
            type = prom.type;
            gotoAction = prom.gotoAction;
            id = prom.id;
        }
    }

}
