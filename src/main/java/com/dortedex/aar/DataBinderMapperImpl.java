/*
 * Turns layout resource ids and root view tags into binding objects for this app's eleven layouts.
 * A resource id is first translated by a static SparseIntArray into a small local code.
 * getDataBinder then switches on that code and checks the root view's tag before it builds the
 * matching binding. getLayoutId goes the other way, from tag string to resource id, through a
 * holder class whose map is filled on first use. convertBrIdToString turns property ids back into
 * names, and collectDependencies adds the base adapters mapper to the merged mapper.
 */
package com.dortedex.aar;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dortedex.aar.databinding.ActivityMainBindingImpl;
import com.dortedex.aar.databinding.FragmentDiscoveryBindingImpl;
import com.dortedex.aar.databinding.FragmentLandingBindingImpl;
import com.dortedex.aar.databinding.FragmentLoginBindingImpl;
import com.dortedex.aar.databinding.FragmentSelectorBindingImpl;
import com.dortedex.aar.databinding.FragmentSitesBindingImpl;
import com.dortedex.aar.databinding.FragmentVolumeControlBindingImpl;
import com.dortedex.aar.databinding.FragmentZonesBindingImpl;
import com.dortedex.aar.databinding.ListItemDiscoveryBindingImpl;
import com.dortedex.aar.databinding.ListItemSitesBindingImpl;
import com.dortedex.aar.databinding.ListItemZonesBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps each layout of this app to its binding class. A layout is bound only when its root view
 * carries the tag layout/<name>_0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean that the resource id is not one of these layouts.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_FRAGMENTDISCOVERY = 2;

  private static final int LAYOUT_FRAGMENTLANDING = 3;

  private static final int LAYOUT_FRAGMENTLOGIN = 4;

  private static final int LAYOUT_FRAGMENTSELECTOR = 5;

  private static final int LAYOUT_FRAGMENTSITES = 6;

  private static final int LAYOUT_FRAGMENTVOLUMECONTROL = 7;

  private static final int LAYOUT_FRAGMENTZONES = 8;

  private static final int LAYOUT_LISTITEMDISCOVERY = 9;

  private static final int LAYOUT_LISTITEMSITES = 10;

  private static final int LAYOUT_LISTITEMZONES = 11;

  /**
   * Maps each resource id to its local code; the capacity of 11 matches the entries put in the
   * static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.aar.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.aar.R.layout.fragment_discovery, LAYOUT_FRAGMENTDISCOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.aar.R.layout.fragment_landing, LAYOUT_FRAGMENTLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.aar.R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.aar.R.layout.fragment_selector, LAYOUT_FRAGMENTSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.aar.R.layout.fragment_sites, LAYOUT_FRAGMENTSITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.aar.R.layout.fragment_volume_control, LAYOUT_FRAGMENTVOLUMECONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.aar.R.layout.fragment_zones, LAYOUT_FRAGMENTZONES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.aar.R.layout.list_item_discovery, LAYOUT_LISTITEMDISCOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.aar.R.layout.list_item_sites, LAYOUT_LISTITEMSITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.aar.R.layout.list_item_zones, LAYOUT_LISTITEMZONES);
  }

  /**
   * Example: a resource id from a dependency's layout is absent, get returns 0, the test fails and
   * the method returns null, so the merged mapper can ask its other mappers.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A layout known here whose root has no tag cannot be matched, so this is an error and not a
      // null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag ending in _0 for its layout; any other tag throws
      // IllegalArgumentException with the received value instead of falling back to another case.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDISCOVERY: {
          if ("layout/fragment_discovery_0".equals(tag)) {
            return new FragmentDiscoveryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discovery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLANDING: {
          if ("layout/fragment_landing_0".equals(tag)) {
            return new FragmentLandingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTOR: {
          if ("layout/fragment_selector_0".equals(tag)) {
            return new FragmentSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSITES: {
          if ("layout/fragment_sites_0".equals(tag)) {
            return new FragmentSitesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sites is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOLUMECONTROL: {
          if ("layout/fragment_volume_control_0".equals(tag)) {
            return new FragmentVolumeControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_volume_control is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTZONES: {
          if ("layout/fragment_zones_0".equals(tag)) {
            return new FragmentZonesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_zones is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDISCOVERY: {
          if ("layout/list_item_discovery_0".equals(tag)) {
            return new ListItemDiscoveryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_discovery is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSITES: {
          if ("layout/list_item_sites_0".equals(tag)) {
            return new ListItemSitesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_sites is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMZONES: {
          if ("layout/list_item_zones_0".equals(tag)) {
            return new ListItemZonesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_zones is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in the lookup, because the switch has a case for
    // every code the lookup can return.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of this app has a merge root, so no binding spans several root views.
    return null;
  }

  /**
   * Null and unknown tags both give 0, the same "no layout" value that the resource lookup uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // This first use of InnerLayoutIdLookup loads the class, so its map is built only once a tag
    // is looked up.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for a missing key, so any id other than 0 or 1 returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added; the list tells the merged mapper which
    // further mapper to include.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The index is the BR id and the value is its name; the two entries mirror the constants in BR
   * and must change along with them.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Runs the opposite way to the tag checks in getDataBinder: each key here must equal the tag
   * that getDataBinder expects for the same layout, or getLayoutId and getDataBinder disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_main_0", com.dortedex.aar.R.layout.activity_main);
      sKeys.put("layout/fragment_discovery_0", com.dortedex.aar.R.layout.fragment_discovery);
      sKeys.put("layout/fragment_landing_0", com.dortedex.aar.R.layout.fragment_landing);
      sKeys.put("layout/fragment_login_0", com.dortedex.aar.R.layout.fragment_login);
      sKeys.put("layout/fragment_selector_0", com.dortedex.aar.R.layout.fragment_selector);
      sKeys.put("layout/fragment_sites_0", com.dortedex.aar.R.layout.fragment_sites);
      sKeys.put("layout/fragment_volume_control_0", com.dortedex.aar.R.layout.fragment_volume_control);
      sKeys.put("layout/fragment_zones_0", com.dortedex.aar.R.layout.fragment_zones);
      sKeys.put("layout/list_item_discovery_0", com.dortedex.aar.R.layout.list_item_discovery);
      sKeys.put("layout/list_item_sites_0", com.dortedex.aar.R.layout.list_item_sites);
      sKeys.put("layout/list_item_zones_0", com.dortedex.aar.R.layout.list_item_zones);
    }
  }
}
