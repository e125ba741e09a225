/*
 * Shows a dialog with broker and real-estate contact details taken from a parcelled contact in the
 * fragment extras. onCreateView inflates and binds the views, then fills the broker section and
 * then the real-estate section; a section with no data is hidden, and a missing contact extra
 * cancels the dialog. Each phone number becomes an inflated row inserted at a fixed child
 * position, and its tag marks which party it belongs to, so callPhone can choose the header for
 * the call dialog. Both email rows close the fragment with a result that asks the caller to scroll
 * to the contact.
 */
package cz.evravan.android.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.common.ContactUtils;
import app.common.PicassoProvider;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

import cz.evravan.android.RealityApplication;
import cz.evravan.android.client.web.ParcelableContact;
import cz.evravan.android.fragments.dialogs.BaseDialogFragment;
import cz.evravan.android.fragments.dialogs.CallDialogFragment;
import cz.evravan.client.entities.Advertisement;
import cz.evravan.client.images.ImageUrlBuilder;
import cz.ulikeit.reality.R;

import java.util.Iterator;

/**
 * Fragment with detailed view of contact info.
 *
 */
public class EstateContactFragment extends BaseDialogFragment {

  /**
   * Read from the "contact" extra in onCreateView; the bind methods and callPhone depend on it
   * being set first.
   */
  public ParcelableContact contact;
  @BindView(R.id.header_broker)
  public TextView headerBroker;

  @BindView(R.id.broker_photo)
  public ImageView brokerPhoto;

  @BindView(R.id.broker_container)
  public LinearLayout brokerContainer;

  @BindView(R.id.header_real_estate)
  public TextView headerRealEstate;

  @BindView(R.id.real_estate_logo)
  public ImageView realEstateLogo;

  @BindView(R.id.broker_name)
  public TextView brokerName;

  @BindView(R.id.broker_email)
  public TextView brokerEmail;

  @BindView(R.id.real_estate_container)
  public LinearLayout realEstateContainer;

  @BindView(R.id.real_estate_name)
  public TextView realEstateName;

  @BindView(R.id.real_estate_address)
  public TextView realEstateAddress;

  @BindView(R.id.real_estate_email)
  public TextView realEstateEmail;


  /**
   * The clicked row's number text view carries a tag set during binding, where 1 means a broker
   * number and any other value a real-estate number; the tag picks whose name heads the call
   * dialog.
   */
  public void callPhone(View view) {
    TextView phoneNumberTextView = view.findViewById(R.id.text_view_phone_number);
    int type = (int) phoneNumberTextView.getTag();
    String phoneNumber = phoneNumberTextView.getText().toString();
    String headerLabel;
    if (type == 1) {
      headerLabel = contact.broker.name;
    }
    else {
      headerLabel = contact.realEstate.name;
    }

    // The call dialog receives the name and number joined into one label, the raw number, and the
    // advertisement id taken from the extras.
    CallDialogFragment
            .newInstance(ContactUtils.joinLines(headerLabel, phoneNumber),
                    phoneNumber, getExtras().getString("advertisement_id"))
            .show(getFragmentManager(), CallDialogFragment.TAG);
  }

  public final void loadBrokerPhoto() {
    int defaultImage;

    // The gender picks the fallback avatar; any value other than Female gets the male image.
    if (contact.broker.gender == Advertisement.Gender.Female) {
      defaultImage = R.drawable.avatar_zena;
    }
    else {
      defaultImage = R.drawable.avatar_muz;
    }


    if (!TextUtils.isEmpty(contact.broker.photo)) {
      RequestCreator request = PicassoProvider.getPicasso(getBaseActivity())
              .load(ImageUrlBuilder.get(contact.broker.photo));

      // The avatar placeholder is shown while the remote photo loads, and stays if loading fails
      // because onError does nothing.
      request.placeholder(defaultImage);
      request.into(brokerPhoto, new Callback() {
        @Override
        public void onSuccess() {
          brokerPhoto.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError() {

        }
      });
    }
    else {
      // With no photo URL no network request is made and the gender avatar is used directly.
      brokerPhoto.setImageResource(defaultImage);
    }
  }

  public final void loadRealEstateLogo() {
    if (!TextUtils.isEmpty(contact.realEstate.logo)) {
      // The longer screen side is used as the width, so the same requested width applies in either
      // orientation.
      int logoWidth = Math.max(RealityApplication.getScreenWidth(), RealityApplication.getScreenHeight());

      int logoHeight = getResources().getDimensionPixelSize(R.dimen.real_estate_logo_height_original);
      String logoUrl = ImageUrlBuilder.fitTo(contact.realEstate.logo, logoWidth, logoHeight);
      // Without a logo URL nothing is loaded; when one is loaded the logo view is only made
      // visible after a successful load.
      PicassoProvider.getPicasso(getActivity())
              .load(logoUrl)
              .into(realEstateLogo, new Callback() {
                @Override
                public void onSuccess() {
                  realEstateLogo.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {

                }
              });
    }
  }

  /**
   * Closes with RESULT_OK and a "scrollContact" flag of true; both email click handlers finish
   * this way.
   */
  public final void finishWithScrollContact() {
    Intent intent = new Intent();
    intent.putExtra("scrollContact", true);
    finishWithResult(Activity.RESULT_OK, intent);
  }

  public final void bindBrokerInfo() {

    // With no contact or no broker the broker section is hidden and nothing else is bound.
    if (contact == null || contact.broker == null) {
      if (brokerContainer != null) {
        brokerContainer.setVisibility(View.GONE);
        return;
      }
    }

    loadBrokerPhoto();

    headerBroker.setText(contact.broker.title);

    brokerName.setText(contact.broker.name);

    if (contact.broker.email != null) {
      brokerEmail.setText(contact.broker.email);
    }
    else {
      brokerEmail.setVisibility(View.GONE);
    }

    if (contact.broker.phones != null) {
      Iterator<String> phoneNumbers = contact.broker.phones.iterator();
      // Phone rows are inserted from child position 2 onward in list order, so two numbers land at
      // positions 2 and 3 ahead of any later children.
      int childIndex = 2;
      while (phoneNumbers.hasNext()) {
        LayoutInflater layoutInflater = getLayoutInflater(null);
        LinearLayout phoneLayout = (LinearLayout) layoutInflater.inflate(R.layout.contact_phone, brokerContainer, false);
        TextView phoneNumberTextView = phoneLayout.findViewById(R.id.text_view_phone_number);
        phoneLayout.findViewById(R.id.onPhoneClick).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            callPhone(v);
          }
        });
        // Tag 1 marks a broker number for callPhone.
        phoneNumberTextView.setTag(1);
        String phoneNumber = phoneNumbers.next();
        phoneNumberTextView.setText(phoneNumber);
        brokerContainer.addView(phoneLayout, childIndex);
        childIndex++;
      }
    }
  }

  public final void bindRealEstateInfo() {
    if (contact != null && contact.realEstate != null) {
      loadRealEstateLogo();
      headerRealEstate.setText(contact.realEstate.title);
      realEstateName.setText(contact.realEstate.name);
      realEstateAddress.setText(contact.realEstate.address);

      Iterator<String> phoneNumbers = contact.realEstate.phones.iterator();
      // Real-estate phone rows start at child position 4, so the first number sits at 4, the next
      // at 5, and so on.
      int childIndex = 4;
      while (phoneNumbers.hasNext()) {
        LayoutInflater layoutInflater = getLayoutInflater(null);
        LinearLayout phoneLayout = (LinearLayout) layoutInflater.inflate(R.layout.contact_phone, realEstateContainer, false);
        TextView phoneNumberTextView = phoneLayout.findViewById(R.id.text_view_phone_number);
        phoneLayout.findViewById(R.id.onPhoneClick).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            callPhone(v);
          }
        });
        // Tag 2 marks a real-estate number, so callPhone uses the agency name.
        phoneNumberTextView.setTag(2);
        String phoneNumber = phoneNumbers.next();
        phoneNumberTextView.setText(phoneNumber);
        realEstateContainer.addView(phoneLayout, childIndex);
        childIndex++;
      }

      realEstateEmail.setText(contact.realEstate.email);
    }
    else {
      realEstateContainer.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.onBrokerEmailClick)
  public void onBrokerEmailClick(View view) {
    finishWithScrollContact();
  }

  @OnClick(R.id.onRealEstateEmailClick)
  public void onRealEstateEmailClick(View view) {
    finishWithScrollContact();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View layout = inflater.inflate(R.layout.estate_contact, container, false);
    ButterKnife.bind(this, layout);
    // Binding only runs after ButterKnife has filled the views, and only when the contact extra
    // exists; otherwise the dialog is cancelled but the inflated layout is still returned.
    if (getExtras().containsKey("contact")) {
      contact = getExtras().getParcelable("contact");
      bindBrokerInfo();
      bindRealEstateInfo();
      setTitle(R.string.estate_offered);
    }
    else {
      cancelWithResult();
    }
    return layout;
  }
}
