/*
 * Turns layout resource ids and view tags into binding objects for the data binding library's
 * DataBinderMapper, and answers the reverse lookups that library asks for. getDataBinder maps an
 * R.layout id through INTERNAL_LAYOUT_ID_LOOKUP to a dense internal id from 1 to 64 and insists
 * the view carries a tag. It then hands off to one of two helper methods, chosen by (id - 1) / 50,
 * and each helper case checks the tag against one expected string before it builds the matching
 * binding class. getLayoutId and convertBrIdToString read two nested static tables, and
 * collectDependencies returns one further mapper. Every table is filled in a static initializer
 * and only read afterwards, so the constants, the lookup entries and the tag strings must be kept
 * in step with each other.
 */
package io.belledex.telematica;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import io.belledex.telematica.databinding.ActivityAuthOfferAgreementBindingImpl;
import io.belledex.telematica.databinding.ActivityAuthOfferAgreementItemBindingImpl;
import io.belledex.telematica.databinding.ActivityAuthOfferContractBindingImpl;
import io.belledex.telematica.databinding.ActivityAuthPackageActivationBindingImpl;
import io.belledex.telematica.databinding.ActivityAuthWizardBindingImpl;
import io.belledex.telematica.databinding.ActivityAuthWizardIntroBindingImpl;
import io.belledex.telematica.databinding.ActivityCarMapBindingImpl;
import io.belledex.telematica.databinding.ActivityJourneyMapBindingImpl;
import io.belledex.telematica.databinding.ActivityJourneyOverviewBindingImpl;
import io.belledex.telematica.databinding.ActivityJourneysBindingImpl;
import io.belledex.telematica.databinding.ActivityMainBindingImpl;
import io.belledex.telematica.databinding.ActivityPinAuthBindingImpl;
import io.belledex.telematica.databinding.ActivityPinCreateBindingImpl;
import io.belledex.telematica.databinding.ActivityPinInitBindingImpl;
import io.belledex.telematica.databinding.ActivityPinSettingsBindingImpl;
import io.belledex.telematica.databinding.AuthInputPhoneViewBindingImpl;
import io.belledex.telematica.databinding.AuthOfferAgreementItemBindingImpl;
import io.belledex.telematica.databinding.CalendarItemBindingImpl;
import io.belledex.telematica.databinding.CarcontrolToastBindingImpl;
import io.belledex.telematica.databinding.CarstateAutoAddItemBindingImpl;
import io.belledex.telematica.databinding.CarstateAutoBatteryItemBindingImpl;
import io.belledex.telematica.databinding.CarstateAutoEmptyBindingImpl;
import io.belledex.telematica.databinding.CarstateAutoTempItemBindingImpl;
import io.belledex.telematica.databinding.CarstateAutoTimeEngineItemBindingImpl;
import io.belledex.telematica.databinding.CarstateAutoTimeHeaterItemBindingImpl;
import io.belledex.telematica.databinding.CarstateAutomationBindingImpl;
import io.belledex.telematica.databinding.CarstateCarControlsButtonBindingImpl;
import io.belledex.telematica.databinding.CarstateCarControlsLineBindingImpl;
import io.belledex.telematica.databinding.CustomSwitchBarOnBindingImpl;
import io.belledex.telematica.databinding.DeviceItemBindingImpl;
import io.belledex.telematica.databinding.DialogAuthPickerBindingImpl;
import io.belledex.telematica.databinding.DialogDevicesBindingImpl;
import io.belledex.telematica.databinding.DialogEmailEditBindingImpl;
import io.belledex.telematica.databinding.DialogJourneyBindingImpl;
import io.belledex.telematica.databinding.DialogJourneyLoadingBindingImpl;
import io.belledex.telematica.databinding.DialogStatusDetailsBindingImpl;
import io.belledex.telematica.databinding.EmptyTripsItemBindingImpl;
import io.belledex.telematica.databinding.FragmentAuthDataStep1BindingImpl;
import io.belledex.telematica.databinding.FragmentAuthDataStep2BindingImpl;
import io.belledex.telematica.databinding.FragmentAuthDataStep3BindingImpl;
import io.belledex.telematica.databinding.FragmentAuthDataStep4BindingImpl;
import io.belledex.telematica.databinding.FragmentAutomationBatteryBindingImpl;
import io.belledex.telematica.databinding.FragmentAutomationSelectBindingImpl;
import io.belledex.telematica.databinding.FragmentAutomationTemperatureBindingImpl;
import io.belledex.telematica.databinding.FragmentAutomationTimeBindingImpl;
import io.belledex.telematica.databinding.FragmentAutomationTimeHeaterBindingImpl;
import io.belledex.telematica.databinding.FragmentCarstateBindingImpl;
import io.belledex.telematica.databinding.FragmentDashboardBindingImpl;
import io.belledex.telematica.databinding.FragmentFingerprintBindingImpl;
import io.belledex.telematica.databinding.FragmentJourneyEventBindingImpl;
import io.belledex.telematica.databinding.FragmentPinRestoreBindingImpl;
import io.belledex.telematica.databinding.ItemCarMarkBindingImpl;
import io.belledex.telematica.databinding.ItemDrawableBindingImpl;
import io.belledex.telematica.databinding.ItemFingerprintBindingImpl;
import io.belledex.telematica.databinding.ItemInputDrawableBindingImpl;
import io.belledex.telematica.databinding.ItemInsuranceAttributeBindingImpl;
import io.belledex.telematica.databinding.ItemPhoneCodeSelectorBindingImpl;
import io.belledex.telematica.databinding.ItemPinButtonBindingImpl;
import io.belledex.telematica.databinding.ItemPinNumberBindingImpl;
import io.belledex.telematica.databinding.ScrollSelectorViewBindingImpl;
import io.belledex.telematica.databinding.SearchEmptyItemBindingImpl;
import io.belledex.telematica.databinding.StatusIconsBindingImpl;
import io.belledex.telematica.databinding.TimePickerViewBindingImpl;
import io.belledex.telematica.databinding.ViewInsuranceDetailsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every method reads only static tables, so any number of instances
 * behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 64 with no gaps, and 0 is never used. SparseIntArray.get returns 0
   * for an absent key, and getDataBinder reads that 0 as "layout not handled". A new layout needs
   * the next free number, an entry in INTERNAL_LAYOUT_ID_LOOKUP, a case in the helper for its
   * group and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYAUTHOFFERAGREEMENT = 1;

  private static final int LAYOUT_ACTIVITYAUTHOFFERAGREEMENTITEM = 2;

  private static final int LAYOUT_ACTIVITYAUTHOFFERCONTRACT = 3;

  private static final int LAYOUT_ACTIVITYAUTHPACKAGEACTIVATION = 4;

  private static final int LAYOUT_ACTIVITYAUTHWIZARD = 5;

  private static final int LAYOUT_ACTIVITYAUTHWIZARDINTRO = 6;

  private static final int LAYOUT_ACTIVITYCARMAP = 7;

  private static final int LAYOUT_ACTIVITYJOURNEYMAP = 8;

  private static final int LAYOUT_ACTIVITYJOURNEYOVERVIEW = 9;

  private static final int LAYOUT_ACTIVITYJOURNEYS = 10;

  /**
   * activity_main has id 11, so like every activity layout (ids 1 to 15) it is served through
   * group 0.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 11;

  private static final int LAYOUT_ACTIVITYPINAUTH = 12;

  private static final int LAYOUT_ACTIVITYPINCREATE = 13;

  private static final int LAYOUT_ACTIVITYPININIT = 14;

  private static final int LAYOUT_ACTIVITYPINSETTINGS = 15;

  private static final int LAYOUT_AUTHINPUTPHONEVIEW = 16;

  private static final int LAYOUT_AUTHOFFERAGREEMENTITEM = 17;

  private static final int LAYOUT_CALENDARITEM = 18;

  private static final int LAYOUT_CARCONTROLTOAST = 19;

  private static final int LAYOUT_CARSTATEAUTOADDITEM = 20;

  private static final int LAYOUT_CARSTATEAUTOBATTERYITEM = 21;

  private static final int LAYOUT_CARSTATEAUTOEMPTY = 22;

  private static final int LAYOUT_CARSTATEAUTOTEMPITEM = 23;

  private static final int LAYOUT_CARSTATEAUTOTIMEENGINEITEM = 24;

  private static final int LAYOUT_CARSTATEAUTOTIMEHEATERITEM = 25;

  /**
   * carstate_automation takes 26, right after the six carstate_auto item layouts at 20 to 25. The
   * names share a prefix, but each layout has its own id and its own tag.
   */
  private static final int LAYOUT_CARSTATEAUTOMATION = 26;

  private static final int LAYOUT_CARSTATECARCONTROLSBUTTON = 27;

  private static final int LAYOUT_CARSTATECARCONTROLSLINE = 28;

  private static final int LAYOUT_CUSTOMSWITCHBARON = 29;

  private static final int LAYOUT_DEVICEITEM = 30;

  private static final int LAYOUT_DIALOGAUTHPICKER = 31;

  private static final int LAYOUT_DIALOGDEVICES = 32;

  private static final int LAYOUT_DIALOGEMAILEDIT = 33;

  private static final int LAYOUT_DIALOGJOURNEY = 34;

  private static final int LAYOUT_DIALOGJOURNEYLOADING = 35;

  private static final int LAYOUT_DIALOGSTATUSDETAILS = 36;

  private static final int LAYOUT_EMPTYTRIPSITEM = 37;

  /**
   * The four step layouts take consecutive ids 38 to 41, and all of them fall in group 0 because
   * (41 - 1) / 50 = 0.
   */
  private static final int LAYOUT_FRAGMENTAUTHDATASTEP1 = 38;

  private static final int LAYOUT_FRAGMENTAUTHDATASTEP2 = 39;

  private static final int LAYOUT_FRAGMENTAUTHDATASTEP3 = 40;

  private static final int LAYOUT_FRAGMENTAUTHDATASTEP4 = 41;

  private static final int LAYOUT_FRAGMENTAUTOMATIONBATTERY = 42;

  private static final int LAYOUT_FRAGMENTAUTOMATIONSELECT = 43;

  private static final int LAYOUT_FRAGMENTAUTOMATIONTEMPERATURE = 44;

  private static final int LAYOUT_FRAGMENTAUTOMATIONTIME = 45;

  private static final int LAYOUT_FRAGMENTAUTOMATIONTIMEHEATER = 46;

  private static final int LAYOUT_FRAGMENTCARSTATE = 47;

  private static final int LAYOUT_FRAGMENTDASHBOARD = 48;

  private static final int LAYOUT_FRAGMENTFINGERPRINT = 49;

  /**
   * 50 is the last id served by internalGetViewDataBinding0, since (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_FRAGMENTJOURNEYEVENT = 50;

  /**
   * 51 is the first id served by internalGetViewDataBinding1, since (51 - 1) / 50 = 1. Moving a
   * constant across the 50/51 boundary means moving its case to the other helper as well, or
   * getDataBinder will return null for it.
   */
  private static final int LAYOUT_FRAGMENTPINRESTORE = 51;

  private static final int LAYOUT_ITEMCARMARK = 52;

  private static final int LAYOUT_ITEMDRAWABLE = 53;

  private static final int LAYOUT_ITEMFINGERPRINT = 54;

  private static final int LAYOUT_ITEMINPUTDRAWABLE = 55;

  private static final int LAYOUT_ITEMINSURANCEATTRIBUTE = 56;

  private static final int LAYOUT_ITEMPHONECODESELECTOR = 57;

  private static final int LAYOUT_ITEMPINBUTTON = 58;

  private static final int LAYOUT_ITEMPINNUMBER = 59;

  private static final int LAYOUT_SCROLLSELECTORVIEW = 60;

  private static final int LAYOUT_SEARCHEMPTYITEM = 61;

  private static final int LAYOUT_STATUSICONS = 62;

  private static final int LAYOUT_TIMEPICKERVIEW = 63;

  /**
   * This is the highest id. Group 1 covers 51 to 100, so further ids up to 100 would still route
   * to internalGetViewDataBinding1 without a new branch in getDataBinder, as long as that helper
   * gets a case for them.
   */
  private static final int LAYOUT_VIEWINSURANCEDETAILS = 64;

  /**
   * Keyed by R.layout resource id and valued by the internal constants above. The initial capacity
   * equals the 64 entries put in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(64);

  static {
    // Runs once when the class is initialised, before any getDataBinder call can read the table.
    // Each R.layout id appears once here, and a repeated key would replace the earlier mapping.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth_offer_agreement, LAYOUT_ACTIVITYAUTHOFFERAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth_offer_agreement_item, LAYOUT_ACTIVITYAUTHOFFERAGREEMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth_offer_contract, LAYOUT_ACTIVITYAUTHOFFERCONTRACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth_package_activation, LAYOUT_ACTIVITYAUTHPACKAGEACTIVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth_wizard, LAYOUT_ACTIVITYAUTHWIZARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth_wizard_intro, LAYOUT_ACTIVITYAUTHWIZARDINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_car_map, LAYOUT_ACTIVITYCARMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_journey_map, LAYOUT_ACTIVITYJOURNEYMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_journey_overview, LAYOUT_ACTIVITYJOURNEYOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_journeys, LAYOUT_ACTIVITYJOURNEYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pin_auth, LAYOUT_ACTIVITYPINAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pin_create, LAYOUT_ACTIVITYPINCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pin_init, LAYOUT_ACTIVITYPININIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pin_settings, LAYOUT_ACTIVITYPINSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_input_phone_view, LAYOUT_AUTHINPUTPHONEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_offer_agreement_item, LAYOUT_AUTHOFFERAGREEMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_item, LAYOUT_CALENDARITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.carcontrol_toast, LAYOUT_CARCONTROLTOAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.carstate_auto_add_item, LAYOUT_CARSTATEAUTOADDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.carstate_auto_battery_item, LAYOUT_CARSTATEAUTOBATTERYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.carstate_auto_empty, LAYOUT_CARSTATEAUTOEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.carstate_auto_temp_item, LAYOUT_CARSTATEAUTOTEMPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.carstate_auto_time_engine_item, LAYOUT_CARSTATEAUTOTIMEENGINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.carstate_auto_time_heater_item, LAYOUT_CARSTATEAUTOTIMEHEATERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.carstate_automation, LAYOUT_CARSTATEAUTOMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.carstate_car_controls_button, LAYOUT_CARSTATECARCONTROLSBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.carstate_car_controls_line, LAYOUT_CARSTATECARCONTROLSLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_switch_bar_on, LAYOUT_CUSTOMSWITCHBARON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_item, LAYOUT_DEVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_auth_picker, LAYOUT_DIALOGAUTHPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_devices, LAYOUT_DIALOGDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_email_edit, LAYOUT_DIALOGEMAILEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_journey, LAYOUT_DIALOGJOURNEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_journey_loading, LAYOUT_DIALOGJOURNEYLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_status_details, LAYOUT_DIALOGSTATUSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_trips_item, LAYOUT_EMPTYTRIPSITEM);
    // The step layouts map to 38 through 41 in digit order, so step 1 gets 38 and step 4 gets 41.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auth_data_step_1, LAYOUT_FRAGMENTAUTHDATASTEP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auth_data_step_2, LAYOUT_FRAGMENTAUTHDATASTEP2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auth_data_step_3, LAYOUT_FRAGMENTAUTHDATASTEP3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auth_data_step_4, LAYOUT_FRAGMENTAUTHDATASTEP4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_automation_battery, LAYOUT_FRAGMENTAUTOMATIONBATTERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_automation_select, LAYOUT_FRAGMENTAUTOMATIONSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_automation_temperature, LAYOUT_FRAGMENTAUTOMATIONTEMPERATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_automation_time, LAYOUT_FRAGMENTAUTOMATIONTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_automation_time_heater, LAYOUT_FRAGMENTAUTOMATIONTIMEHEATER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_carstate, LAYOUT_FRAGMENTCARSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fingerprint, LAYOUT_FRAGMENTFINGERPRINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_journey_event, LAYOUT_FRAGMENTJOURNEYEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pin_restore, LAYOUT_FRAGMENTPINRESTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_car_mark, LAYOUT_ITEMCARMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_drawable, LAYOUT_ITEMDRAWABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fingerprint, LAYOUT_ITEMFINGERPRINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_input_drawable, LAYOUT_ITEMINPUTDRAWABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_insurance_attribute, LAYOUT_ITEMINSURANCEATTRIBUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_phone_code_selector, LAYOUT_ITEMPHONECODESELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pin_button, LAYOUT_ITEMPINBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pin_number, LAYOUT_ITEMPINNUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scroll_selector_view, LAYOUT_SCROLLSELECTORVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_empty_item, LAYOUT_SEARCHEMPTYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.status_icons, LAYOUT_STATUSICONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.time_picker_view, LAYOUT_TIMEPICKERVIEW);
    // Last put: the table now holds 64 keys. SparseIntArray keeps its keys sorted, so each get is
    // a binary search over resource ids.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_insurance_details, LAYOUT_VIEWINSURANCEDETAILS);
  }

  /**
   * Serves internal ids 1 to 50. Each case accepts the view only when its tag equals
   * "layout/<layout name>_0", then builds the binding from the component and the view. Any other
   * tag, including a non-String object, ends in an IllegalArgumentException that names the layout
   * and the tag received. Each call builds a new binding, and nothing is cached here.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ACTIVITYAUTHOFFERAGREEMENT: {
        // Calling equals on the literal means a null tag cannot cause a NullPointerException here;
        // getDataBinder has already rejected null before this call in any case.
        if ("layout/activity_auth_offer_agreement_0".equals(tag)) {
          return new ActivityAuthOfferAgreementBindingImpl(component, view);
        }
        // For example, a view inflated from activity_auth_offer_agreement but tagged
        // "layout/activity_main_0" lands here, and the message ends with "Received:
        // layout/activity_main_0".
        throw new IllegalArgumentException("The tag for activity_auth_offer_agreement is invalid. Received: " + tag);
      }
      // activity_auth_offer_agreement_item (id 2) and auth_offer_agreement_item (id 17) are
      // separate layouts with separate tags, so each resolves to its own binding class.
      case  LAYOUT_ACTIVITYAUTHOFFERAGREEMENTITEM: {
        if ("layout/activity_auth_offer_agreement_item_0".equals(tag)) {
          return new ActivityAuthOfferAgreementItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_auth_offer_agreement_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUTHOFFERCONTRACT: {
        if ("layout/activity_auth_offer_contract_0".equals(tag)) {
          return new ActivityAuthOfferContractBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_auth_offer_contract is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUTHPACKAGEACTIVATION: {
        if ("layout/activity_auth_package_activation_0".equals(tag)) {
          return new ActivityAuthPackageActivationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_auth_package_activation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUTHWIZARD: {
        if ("layout/activity_auth_wizard_0".equals(tag)) {
          return new ActivityAuthWizardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_auth_wizard is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUTHWIZARDINTRO: {
        if ("layout/activity_auth_wizard_intro_0".equals(tag)) {
          return new ActivityAuthWizardIntroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_auth_wizard_intro is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARMAP: {
        if ("layout/activity_car_map_0".equals(tag)) {
          return new ActivityCarMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_map is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYJOURNEYMAP: {
        if ("layout/activity_journey_map_0".equals(tag)) {
          return new ActivityJourneyMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_journey_map is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYJOURNEYOVERVIEW: {
        if ("layout/activity_journey_overview_0".equals(tag)) {
          return new ActivityJourneyOverviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_journey_overview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYJOURNEYS: {
        if ("layout/activity_journeys_0".equals(tag)) {
          return new ActivityJourneysBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_journeys is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPINAUTH: {
        if ("layout/activity_pin_auth_0".equals(tag)) {
          return new ActivityPinAuthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pin_auth is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPINCREATE: {
        if ("layout/activity_pin_create_0".equals(tag)) {
          return new ActivityPinCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pin_create is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPININIT: {
        if ("layout/activity_pin_init_0".equals(tag)) {
          return new ActivityPinInitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pin_init is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPINSETTINGS: {
        if ("layout/activity_pin_settings_0".equals(tag)) {
          return new ActivityPinSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pin_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTHINPUTPHONEVIEW: {
        if ("layout/auth_input_phone_view_0".equals(tag)) {
          return new AuthInputPhoneViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for auth_input_phone_view is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTHOFFERAGREEMENTITEM: {
        if ("layout/auth_offer_agreement_item_0".equals(tag)) {
          return new AuthOfferAgreementItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for auth_offer_agreement_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CALENDARITEM: {
        if ("layout/calendar_item_0".equals(tag)) {
          return new CalendarItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for calendar_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CARCONTROLTOAST: {
        if ("layout/carcontrol_toast_0".equals(tag)) {
          return new CarcontrolToastBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for carcontrol_toast is invalid. Received: " + tag);
      }
      case  LAYOUT_CARSTATEAUTOADDITEM: {
        if ("layout/carstate_auto_add_item_0".equals(tag)) {
          return new CarstateAutoAddItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for carstate_auto_add_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CARSTATEAUTOBATTERYITEM: {
        if ("layout/carstate_auto_battery_item_0".equals(tag)) {
          return new CarstateAutoBatteryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for carstate_auto_battery_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CARSTATEAUTOEMPTY: {
        if ("layout/carstate_auto_empty_0".equals(tag)) {
          return new CarstateAutoEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for carstate_auto_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_CARSTATEAUTOTEMPITEM: {
        if ("layout/carstate_auto_temp_item_0".equals(tag)) {
          return new CarstateAutoTempItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for carstate_auto_temp_item is invalid. Received: " + tag);
      }
      // The engine and heater time items differ by one word. Tags are compared whole, so a view
      // tagged for the heater item that reaches this case throws instead of binding.
      case  LAYOUT_CARSTATEAUTOTIMEENGINEITEM: {
        if ("layout/carstate_auto_time_engine_item_0".equals(tag)) {
          return new CarstateAutoTimeEngineItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for carstate_auto_time_engine_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CARSTATEAUTOTIMEHEATERITEM: {
        if ("layout/carstate_auto_time_heater_item_0".equals(tag)) {
          return new CarstateAutoTimeHeaterItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for carstate_auto_time_heater_item is invalid. Received: " + tag);
      }
      // carstate_automation shares the carstate_auto prefix with the item cases above, but its tag
      // "layout/carstate_automation_0" differs from all of theirs, so the exact equals check keeps
      // them apart.
      case  LAYOUT_CARSTATEAUTOMATION: {
        if ("layout/carstate_automation_0".equals(tag)) {
          return new CarstateAutomationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for carstate_automation is invalid. Received: " + tag);
      }
      case  LAYOUT_CARSTATECARCONTROLSBUTTON: {
        if ("layout/carstate_car_controls_button_0".equals(tag)) {
          return new CarstateCarControlsButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for carstate_car_controls_button is invalid. Received: " + tag);
      }
      case  LAYOUT_CARSTATECARCONTROLSLINE: {
        if ("layout/carstate_car_controls_line_0".equals(tag)) {
          return new CarstateCarControlsLineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for carstate_car_controls_line is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMSWITCHBARON: {
        if ("layout/custom_switch_bar_on_0".equals(tag)) {
          return new CustomSwitchBarOnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_switch_bar_on is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICEITEM: {
        if ("layout/device_item_0".equals(tag)) {
          return new DeviceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGAUTHPICKER: {
        if ("layout/dialog_auth_picker_0".equals(tag)) {
          return new DialogAuthPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_auth_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDEVICES: {
        if ("layout/dialog_devices_0".equals(tag)) {
          return new DialogDevicesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_devices is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGEMAILEDIT: {
        if ("layout/dialog_email_edit_0".equals(tag)) {
          return new DialogEmailEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_email_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGJOURNEY: {
        if ("layout/dialog_journey_0".equals(tag)) {
          return new DialogJourneyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_journey is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGJOURNEYLOADING: {
        if ("layout/dialog_journey_loading_0".equals(tag)) {
          return new DialogJourneyLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_journey_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSTATUSDETAILS: {
        if ("layout/dialog_status_details_0".equals(tag)) {
          return new DialogStatusDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_status_details is invalid. Received: " + tag);
      }
      case  LAYOUT_EMPTYTRIPSITEM: {
        if ("layout/empty_trips_item_0".equals(tag)) {
          return new EmptyTripsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for empty_trips_item is invalid. Received: " + tag);
      }
      // The four step layouts differ only in the digit, and the tag appends "_0" after it, as in
      // "layout/fragment_auth_data_step_1_0". When editing, the digit and the suffix must not be
      // confused.
      case  LAYOUT_FRAGMENTAUTHDATASTEP1: {
        if ("layout/fragment_auth_data_step_1_0".equals(tag)) {
          return new FragmentAuthDataStep1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auth_data_step_1 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTHDATASTEP2: {
        if ("layout/fragment_auth_data_step_2_0".equals(tag)) {
          return new FragmentAuthDataStep2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auth_data_step_2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTHDATASTEP3: {
        if ("layout/fragment_auth_data_step_3_0".equals(tag)) {
          return new FragmentAuthDataStep3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auth_data_step_3 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTHDATASTEP4: {
        if ("layout/fragment_auth_data_step_4_0".equals(tag)) {
          return new FragmentAuthDataStep4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auth_data_step_4 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTOMATIONBATTERY: {
        if ("layout/fragment_automation_battery_0".equals(tag)) {
          return new FragmentAutomationBatteryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_automation_battery is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTOMATIONSELECT: {
        if ("layout/fragment_automation_select_0".equals(tag)) {
          return new FragmentAutomationSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_automation_select is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTOMATIONTEMPERATURE: {
        if ("layout/fragment_automation_temperature_0".equals(tag)) {
          return new FragmentAutomationTemperatureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_automation_temperature is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTOMATIONTIME: {
        if ("layout/fragment_automation_time_0".equals(tag)) {
          return new FragmentAutomationTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_automation_time is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTOMATIONTIMEHEATER: {
        if ("layout/fragment_automation_time_heater_0".equals(tag)) {
          return new FragmentAutomationTimeHeaterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_automation_time_heater is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCARSTATE: {
        if ("layout/fragment_carstate_0".equals(tag)) {
          return new FragmentCarstateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_carstate is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARD: {
        if ("layout/fragment_dashboard_0".equals(tag)) {
          return new FragmentDashboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFINGERPRINT: {
        if ("layout/fragment_fingerprint_0".equals(tag)) {
          return new FragmentFingerprintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fingerprint is invalid. Received: " + tag);
      }
      // Last case of this helper, id 50.
      case  LAYOUT_FRAGMENTJOURNEYEVENT: {
        if ("layout/fragment_journey_event_0".equals(tag)) {
          return new FragmentJourneyEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_journey_event is invalid. Received: " + tag);
      }
    }
    // Reached only for an id without a case above. Every id from 1 to 50 has one, so through
    // getDataBinder this method either returns a binding or throws.
    return null;
  }

  /**
   * Serves internal ids 51 to 64 with the same tag check and exception as
   * internalGetViewDataBinding0. Splitting the cases over two methods keeps each switch to at most
   * 50 branches.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // First case here, id 51, the smallest value that (id - 1) / 50 sends to group 1.
      case  LAYOUT_FRAGMENTPINRESTORE: {
        if ("layout/fragment_pin_restore_0".equals(tag)) {
          return new FragmentPinRestoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pin_restore is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARMARK: {
        if ("layout/item_car_mark_0".equals(tag)) {
          return new ItemCarMarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_car_mark is invalid. Received: " + tag);
      }
      // item_drawable and item_input_drawable (id 55) are separate cases; the exact equals check
      // cannot mistake one tag for the other.
      case  LAYOUT_ITEMDRAWABLE: {
        if ("layout/item_drawable_0".equals(tag)) {
          return new ItemDrawableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_drawable is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFINGERPRINT: {
        if ("layout/item_fingerprint_0".equals(tag)) {
          return new ItemFingerprintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_fingerprint is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMINPUTDRAWABLE: {
        if ("layout/item_input_drawable_0".equals(tag)) {
          return new ItemInputDrawableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_input_drawable is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMINSURANCEATTRIBUTE: {
        if ("layout/item_insurance_attribute_0".equals(tag)) {
          return new ItemInsuranceAttributeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_insurance_attribute is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPHONECODESELECTOR: {
        if ("layout/item_phone_code_selector_0".equals(tag)) {
          return new ItemPhoneCodeSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_phone_code_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPINBUTTON: {
        if ("layout/item_pin_button_0".equals(tag)) {
          return new ItemPinButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pin_button is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPINNUMBER: {
        if ("layout/item_pin_number_0".equals(tag)) {
          return new ItemPinNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pin_number is invalid. Received: " + tag);
      }
      case  LAYOUT_SCROLLSELECTORVIEW: {
        if ("layout/scroll_selector_view_0".equals(tag)) {
          return new ScrollSelectorViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scroll_selector_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHEMPTYITEM: {
        if ("layout/search_empty_item_0".equals(tag)) {
          return new SearchEmptyItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_empty_item is invalid. Received: " + tag);
      }
      case  LAYOUT_STATUSICONS: {
        if ("layout/status_icons_0".equals(tag)) {
          return new StatusIconsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for status_icons is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMEPICKERVIEW: {
        if ("layout/time_picker_view_0".equals(tag)) {
          return new TimePickerViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for time_picker_view is invalid. Received: " + tag);
      }
      // Last case, id 64.
      case  LAYOUT_VIEWINSURANCEDETAILS: {
        if ("layout/view_insurance_details_0".equals(tag)) {
          return new ViewInsuranceDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_insurance_details is invalid. Received: " + tag);
      }
    }
    // Returned for any id without a case here. Ids 65 to 100, if such constants were added without
    // cases, would reach this line through getDataBinder.
    return null;
  }

  /**
   * Resolves a binding for one inflated root view. Example: R.layout.item_pin_number maps to 59,
   * and (59 - 1) / 50 = 1, so internalGetViewDataBinding1 runs and requires the tag
   * "layout/item_pin_number_0" before building ItemPinNumberBindingImpl. A layout id absent from
   * the table yields null rather than an exception, so callers must handle null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // get returns 0 for an unknown key, and the next check treats that as not found; no internal
    // id is 0 or negative.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so views from unknown layouts never need a
      // tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag fails here with RuntimeException, while a tag that is present but wrong
        // fails later with IllegalArgumentException in a helper.
        throw new RuntimeException("view must have a tag");
      }
      // internal ids are split into groups of 50, one helper method per group
      switch((localizedLayoutId - 1) / 50) {
        // Ids 1 to 50 give group 0.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Ids 51 to 100 give group 1; only 51 to 64 are defined.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Null for layout ids that are not in the table; every id that is in the table falls in group
    // 0 or 1.
    return null;
  }

  /**
   * Variant for layouts whose root is several views. A null or empty array returns null before any
   * lookup. For a known layout the first view must carry a tag, but the switch has no cases, so
   * every call that passes the tag check still returns null: none of the 64 layouts is served
   * through this form.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard runs before views[0] is read, so an empty array cannot cause an
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup and same 0-means-absent rule as the single-view form.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; tags on later views in the array play no part.
      final Object tag = views[0].getTag();
      // The tag check comes before the empty switch, so a known layout whose first view has no tag
      // throws rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a tag string back into its R.layout id, the inverse of the tag checks in the helpers;
   * for example, "layout/calendar_item_0" gives R.layout.calendar_item. Null and unknown tags both
   * give 0, which matches the 0-means-absent rule of INTERNAL_LAYOUT_ID_LOOKUP.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that nested class's static initializer,
    // so the map is built on the first getLayoutId call and not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Checking for null before the implicit unboxing to int avoids a NullPointerException for
    // unknown tags.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the variable name for a binding id in InnerBrLookup. Ids 0 to 13 give a name, for
   * example 12 gives "viewModel". Any other id gives null, because SparseArray.get returns null
   * for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new single-element list on each call, so a caller that modifies the list does not
   * affect later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the one element added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because that class has the same simple name, DataBinderMapperImpl, as this
    // one.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps binding variable ids to their names. Like InnerLayoutIdLookup, it is loaded on the first
   * access to sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      // Id 0 is "_all". The named variables take 1 to 13, and each id is used once.
      sKeys.put(0, "_all");
      sKeys.put(1, "image");
      sKeys.put(2, "drawable");
      sKeys.put(3, "code");
      sKeys.put(4, "presenter");
      sKeys.put(5, "linkText");
      sKeys.put(6, "onClickListener");
      sKeys.put(7, "title");
      sKeys.put(8, "number");
      sKeys.put(9, "background");
      sKeys.put(10, "name");
      sKeys.put(11, "imageBackground");
      sKeys.put(12, "viewModel");
      sKeys.put(13, "text");
    }
  }

  /**
   * Maps each tag string to its R.layout id. The strings must match the literals in the helper
   * cases exactly, so that a tag accepted by getLayoutId yields an id whose helper case accepts
   * the same tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the full tag string, including the "layout/" prefix and the "_0" suffix; a tag
     * missing either part finds nothing, and getLayoutId returns 0.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(64);

    static {
      // Each key follows the pattern "layout/" + layout name + "_0", the same pattern the helper
      // cases test.
      sKeys.put("layout/activity_auth_offer_agreement_0", R.layout.activity_auth_offer_agreement);
      sKeys.put("layout/activity_auth_offer_agreement_item_0", R.layout.activity_auth_offer_agreement_item);
      sKeys.put("layout/activity_auth_offer_contract_0", R.layout.activity_auth_offer_contract);
      sKeys.put("layout/activity_auth_package_activation_0", R.layout.activity_auth_package_activation);
      sKeys.put("layout/activity_auth_wizard_0", R.layout.activity_auth_wizard);
      sKeys.put("layout/activity_auth_wizard_intro_0", R.layout.activity_auth_wizard_intro);
      sKeys.put("layout/activity_car_map_0", R.layout.activity_car_map);
      sKeys.put("layout/activity_journey_map_0", R.layout.activity_journey_map);
      sKeys.put("layout/activity_journey_overview_0", R.layout.activity_journey_overview);
      sKeys.put("layout/activity_journeys_0", R.layout.activity_journeys);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_pin_auth_0", R.layout.activity_pin_auth);
      sKeys.put("layout/activity_pin_create_0", R.layout.activity_pin_create);
      sKeys.put("layout/activity_pin_init_0", R.layout.activity_pin_init);
      sKeys.put("layout/activity_pin_settings_0", R.layout.activity_pin_settings);
      sKeys.put("layout/auth_input_phone_view_0", R.layout.auth_input_phone_view);
      sKeys.put("layout/auth_offer_agreement_item_0", R.layout.auth_offer_agreement_item);
      sKeys.put("layout/calendar_item_0", R.layout.calendar_item);
      sKeys.put("layout/carcontrol_toast_0", R.layout.carcontrol_toast);
      sKeys.put("layout/carstate_auto_add_item_0", R.layout.carstate_auto_add_item);
      sKeys.put("layout/carstate_auto_battery_item_0", R.layout.carstate_auto_battery_item);
      sKeys.put("layout/carstate_auto_empty_0", R.layout.carstate_auto_empty);
      sKeys.put("layout/carstate_auto_temp_item_0", R.layout.carstate_auto_temp_item);
      sKeys.put("layout/carstate_auto_time_engine_item_0", R.layout.carstate_auto_time_engine_item);
      sKeys.put("layout/carstate_auto_time_heater_item_0", R.layout.carstate_auto_time_heater_item);
      sKeys.put("layout/carstate_automation_0", R.layout.carstate_automation);
      sKeys.put("layout/carstate_car_controls_button_0", R.layout.carstate_car_controls_button);
      sKeys.put("layout/carstate_car_controls_line_0", R.layout.carstate_car_controls_line);
      sKeys.put("layout/custom_switch_bar_on_0", R.layout.custom_switch_bar_on);
      sKeys.put("layout/device_item_0", R.layout.device_item);
      sKeys.put("layout/dialog_auth_picker_0", R.layout.dialog_auth_picker);
      sKeys.put("layout/dialog_devices_0", R.layout.dialog_devices);
      sKeys.put("layout/dialog_email_edit_0", R.layout.dialog_email_edit);
      sKeys.put("layout/dialog_journey_0", R.layout.dialog_journey);
      sKeys.put("layout/dialog_journey_loading_0", R.layout.dialog_journey_loading);
      sKeys.put("layout/dialog_status_details_0", R.layout.dialog_status_details);
      sKeys.put("layout/empty_trips_item_0", R.layout.empty_trips_item);
      sKeys.put("layout/fragment_auth_data_step_1_0", R.layout.fragment_auth_data_step_1);
      sKeys.put("layout/fragment_auth_data_step_2_0", R.layout.fragment_auth_data_step_2);
      sKeys.put("layout/fragment_auth_data_step_3_0", R.layout.fragment_auth_data_step_3);
      sKeys.put("layout/fragment_auth_data_step_4_0", R.layout.fragment_auth_data_step_4);
      sKeys.put("layout/fragment_automation_battery_0", R.layout.fragment_automation_battery);
      sKeys.put("layout/fragment_automation_select_0", R.layout.fragment_automation_select);
      sKeys.put("layout/fragment_automation_temperature_0", R.layout.fragment_automation_temperature);
      sKeys.put("layout/fragment_automation_time_0", R.layout.fragment_automation_time);
      sKeys.put("layout/fragment_automation_time_heater_0", R.layout.fragment_automation_time_heater);
      sKeys.put("layout/fragment_carstate_0", R.layout.fragment_carstate);
      sKeys.put("layout/fragment_dashboard_0", R.layout.fragment_dashboard);
      sKeys.put("layout/fragment_fingerprint_0", R.layout.fragment_fingerprint);
      sKeys.put("layout/fragment_journey_event_0", R.layout.fragment_journey_event);
      // First entry whose layout is served by internalGetViewDataBinding1. The map itself has no
      // grouping, and the order of these puts does not affect lookups.
      sKeys.put("layout/fragment_pin_restore_0", R.layout.fragment_pin_restore);
      sKeys.put("layout/item_car_mark_0", R.layout.item_car_mark);
      sKeys.put("layout/item_drawable_0", R.layout.item_drawable);
      sKeys.put("layout/item_fingerprint_0", R.layout.item_fingerprint);
      sKeys.put("layout/item_input_drawable_0", R.layout.item_input_drawable);
      sKeys.put("layout/item_insurance_attribute_0", R.layout.item_insurance_attribute);
      sKeys.put("layout/item_phone_code_selector_0", R.layout.item_phone_code_selector);
      sKeys.put("layout/item_pin_button_0", R.layout.item_pin_button);
      sKeys.put("layout/item_pin_number_0", R.layout.item_pin_number);
      sKeys.put("layout/scroll_selector_view_0", R.layout.scroll_selector_view);
      sKeys.put("layout/search_empty_item_0", R.layout.search_empty_item);
      sKeys.put("layout/status_icons_0", R.layout.status_icons);
      sKeys.put("layout/time_picker_view_0", R.layout.time_picker_view);
      // Last of 64 entries, matching the 64 internal ids. A layout added to the other tables
      // without an entry here would still bind, but getLayoutId would return 0 for its tag.
      sKeys.put("layout/view_insurance_details_0", R.layout.view_insurance_details);
    }
  }
}
