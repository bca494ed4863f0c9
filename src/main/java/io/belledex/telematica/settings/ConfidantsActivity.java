/*
 * Shows the confidants of one device, fetched from the REST API when the screen resumes with
 * nothing loaded. The device id comes from the launching intent. loadConfidants keeps the pending
 * request in mLoadConfidantsCall, and its callbacks clear that field, fill mConfidantsArray,
 * refresh the adapter and call updateUi. updateUi derives the visibility of the progress bar, the
 * empty-list info view and the list from those two fields alone. The request is cancelled on pause
 * and destroy. Each row lists the confidant's name and non-empty phones, and tapping a phone opens
 * the dialer.
 */
package io.belledex.telematica.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.app.BaseActivity;
import io.belledex.telematica.auth.TokenRefresher;
import io.belledex.telematica.entities.Confidant;
import io.belledex.telematica.entities.ConfidantCollectionMessage;
import io.belledex.telematica.entities.ConfidantPhone;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.restclient.CallUtil;
import io.belledex.telematica.restclient.DetachableCall;
import io.belledex.telematica.utils.AttrUtil;
import io.belledex.telematica.utils.ErrorMessage;
import io.belledex.telematica.utils.Formatter;
import io.belledex.telematica.view.StatefullRecyclerViewAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfidantsActivity extends BaseActivity {

    public static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";

    /**
     * A null array means nothing has loaded yet. An empty array means the server answered with no
     * confidants, because onResponse replaces a missing body or data with an empty array.
     */
    Confidant[] mConfidantsArray;
    private int mDeviceId;
    private View mListInfoView;
    private RecyclerView mRecyclerView;
    private ContentLoadingProgressBar mProgress;
    /**
     * Non-null only while a request is in flight; updateUi uses this as the loading flag.
     */
    private DetachableCall<ConfidantCollectionMessage> mLoadConfidantsCall;

    public static void start(Context context, int deviceId){
        Intent intent = new Intent(context, ConfidantsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confidants);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Missing extras are treated as an empty bundle, so the device id falls back to 0 instead
        // of throwing.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        mDeviceId = bundle.getInt(EXTRA_DEVICE_ID, 0);

        mProgress = (ContentLoadingProgressBar)findViewById(R.id.progressBar);
        mListInfoView = findViewById(R.id.confidantsListInfo);

        mRecyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setAdapter(new ConfidantsAdapter());
    }

    @Override
    protected void onDestroy() {
        mLoadConfidantsCall = CallUtil.cancel(mLoadConfidantsCall);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // A request cancelled here never reaches onResponse, so mConfidantsArray stays as it was
        // and onResume asks again.
        mLoadConfidantsCall = CallUtil.cancel(mLoadConfidantsCall);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty list is kept across pause and resume, while a null or empty one is fetched
        // again on every resume.
        if( mConfidantsArray == null || mConfidantsArray.length == 0) {
            loadConfidants();
        }
    }

    private void updateUi(){

        // Three states follow from the fields: request in flight shows progress; finished with an
        // empty array shows the info view; a null array hides the list.
        if( mLoadConfidantsCall != null){
            mProgress.show();
        } else {
            mProgress.hide();
        }

        if( mLoadConfidantsCall == null &&
                mConfidantsArray != null && mConfidantsArray.length == 0){
            mListInfoView.setVisibility(View.VISIBLE);
        }else{
            mListInfoView.setVisibility(View.GONE);
        }

        mRecyclerView.setVisibility(mConfidantsArray == null ? View.GONE : View.VISIBLE);
    }

    private void showError(final Throwable e){
        ErrorMessage.show(ConfidantsActivity.this, e);
    }
    private void loadConfidants(){

        // Any earlier request is cancelled first so only one callback can write the shared fields.
        mLoadConfidantsCall = CallUtil.cancel(mLoadConfidantsCall);
        mLoadConfidantsCall = new DetachableCall<>(ApiRequests.instance.getDeviceConfidants(new ApiRequests.DeviceId(mDeviceId)));
        mLoadConfidantsCall.enqueue(new Callback<ConfidantCollectionMessage>() {
            @Override
            public void onResponse(Call<ConfidantCollectionMessage> call, Response<ConfidantCollectionMessage> response) {

                // Cleared before anything else so updateUi and onResume see the request as
                // finished.
                mLoadConfidantsCall = null;
                if (!response.isSuccessful()) {
                    onFailure(call, null);

                    // On 401 the token refresh is started after the error is reported; the list is
                    // not requested again here.
                    if( response.code() == 401 ){
                        TokenRefresher.refreshToken();
                    }

                    return;
                }

                final ConfidantCollectionMessage confidants = response.body();

                mConfidantsArray = confidants != null ? confidants.data : null;
                mConfidantsArray = mConfidantsArray == null ? new Confidant[]{} : mConfidantsArray;

                // The adapter reads mConfidantsArray directly, so this notification is what makes
                // it pick up the new array.
                mRecyclerView.getAdapter().notifyDataSetChanged();

                updateUi();
            }

            @Override
            public void onFailure(Call<ConfidantCollectionMessage> call, Throwable e) {
                mLoadConfidantsCall = null;
                updateUi();
                showError(e);
            }
        });

        // Runs right after enqueue while mLoadConfidantsCall is still set, so the progress bar
        // appears and the info view is hidden.
        updateUi();
    }

    /**
     * Item count and data come straight from the activity's mConfidantsArray, with zero rows while
     * it is null.
     */
    class ConfidantsAdapter extends StatefullRecyclerViewAdapter.Adapter<ConfidantViewHolder> {

        @Override
        public ConfidantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ConfidantViewHolder(parent);
        }

        @Override
        protected void onBind(ConfidantViewHolder viewHolder, int position, Bundle bundle) {
            viewHolder.setData(mConfidantsArray[position]);
            super.onBind(viewHolder, position, bundle);
        }

        @Override
        public int getItemCount() {
            return mConfidantsArray == null ? 0 : mConfidantsArray.length;
        }
    }

    private final class ConfidantViewHolder extends StatefullRecyclerViewAdapter.ViewHolder{
        public ConfidantViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.confidant_info_view, parent, false),
                    null);
        }

        /**
         * The container is emptied on every bind because a recycled holder still carries the rows
         * of the confidant it showed before.
         */
        public void setData(final Confidant confidant) {

            ViewGroup insuranceFieldsContainer = (ViewGroup)itemView.findViewById(R.id.fieldsContainer);
            insuranceFieldsContainer.removeAllViews();

            if( confidant.name != null ) {
                addNameValueField(insuranceFieldsContainer, R.string.confidant_name, confidant.name);
            }

            if( confidant.phones != null ) {
                for (final ConfidantPhone phone : confidant.phones) {
                    if ( phone != null && !TextUtils.isEmpty(phone.value)) {
                        // The formatted number is both displayed and handed to the dialer, so both
                        // always match.
                        final String phoneNo = Formatter.formatIfFullPhoneNumber(itemView.getContext(), phone.value);
                        View row = addNameValueField(insuranceFieldsContainer, R.string.confidant_phone, phoneNo);
                        setupCallOnClick(row, phoneNo);
                    }
                }
            }
        }

        /**
         * The row is inflated without attaching and added explicitly, then returned so the caller
         * can make it clickable.
         */
        private View addNameValueField(ViewGroup rootLayout, int nameStringId, String value){
            View view = LayoutInflater.from(rootLayout.getContext()).
                    inflate(R.layout.confidant_name_value_view, rootLayout, false);

            TextView name = (TextView)view.findViewById(R.id.name);
            name.setText(nameStringId);

            TextView valueView = (TextView)view.findViewById(R.id.value);
            valueView.setText(value);
            rootLayout.addView(view);

            return view;
        }

        private void setupCallOnClick( View view, final String phone){
            if( view != null ) {
                // The selectable background gives the phone row press feedback, marking it as
                // tappable.
                view.setBackgroundResource(
                        AttrUtil.ResourceIdGetter.get(view.getContext(),
                                R.attr.selectableItemBackground, 0));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callInsurance(phone);
                    }
                });
            }
        }

        private void callInsurance(String phone){
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed.
            Intent callPhoneIntent = new Intent(Intent.ACTION_DIAL,
                    Uri.fromParts("tel", phone, null));
            startActivity(callPhoneIntent);
        }
    }
}
