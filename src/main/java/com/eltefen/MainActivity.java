/*
 * Main screen with a navigation drawer that switches between the dictionary and bookmark fragments
 * and opens store pages to rate the app or browse more apps, reporting each store action to
 * EventTracker. Fragment swaps are not done at once: they are handed to the drawer listener as
 * pending actions and the drawer is closed. The checked menu id survives recreation. A fragment is
 * created only on first launch, because the fragment manager brings it back after that. The
 * activity is on the event bus only between onStart and onStop, and onStop also closes the
 * WordDao.
 */
package com.eltefen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import app.ads.AdManager;
import com.eltefen.analytics.EventTracker;
import com.eltefen.database.realm.WordDao;
import com.eltefen.event.EventBusHolder;
import com.eltefen.fragment.BaseFragment;
import com.eltefen.fragment.BookmarkFragment;
import com.eltefen.fragment.DictionaryFragment;
import com.eltefen.util.KeyboardDrawerListener;
import com.eng.uzb.R;

public class MainActivity extends AdHost implements NavigationView.OnNavigationItemSelectedListener{

	private DrawerLayout drawerLayout;
	/**
	 * Shared with the menu handler, which queues fragment swaps on it, and made available through
	 * getDrawerListener.
	 */
	private KeyboardDrawerListener drawerListener=new KeyboardDrawerListener(this, null);
	/**
	 * Saved under "selected_menu_item" so the same drawer entry stays checked after recreation.
	 */
	private int selectedMenuItemId;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		View contentView=View.inflate(this, R.layout.activity_main, null);
		setContentView(contentView);

		drawerLayout=(DrawerLayout)contentView.findViewById(R.id.drawerLayout);
		drawerLayout.setDrawerListener(drawerListener);

		NavigationView navigationView=(NavigationView)findViewById(R.id.navigation_view);
		navigationView.setNavigationItemSelectedListener(this);

		// On restore only the id is read; building a fragment here would replace the one the
		// fragment manager restored.
		if(savedInstanceState==null){
			selectedMenuItemId=R.id.navigation_item_dictionary;
			showFragment(FragmentType.Dictionary);
		}else{
			selectedMenuItemId=savedInstanceState.getInt("selected_menu_item");
		}
		navigationView.getMenu().findItem(selectedMenuItemId).setChecked(true);
		// Called for its side effect of creating the tracker if App has none yet.
		App.getInstance().getTracker();
		
		AdManager adManager=new AdManager();
		// Starts ads with the same fragment manager that showFragment uses.
		adManager.start(this, getSupportFragmentManager());	
	}

	@Override
	protected void onSaveInstanceState(Bundle outState){
		outState.putInt("selected_menu_item", selectedMenuItemId);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EventBusHolder.getBus().register(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		EventBusHolder.getBus().unregister(this);
		WordDao.getInstance().close();
	}
	
	/**
	 * Replaces what is in fragment_container and tags the fragment with the enum name, which is
	 * the tag onBackPressed uses to find the dictionary.
	 */
	private void showFragment(FragmentType type){		
		BaseFragment fragment=null;
		switch(type){
			case Dictionary:
				fragment=new DictionaryFragment();
				break;
			case Bookmarks:
				fragment=new BookmarkFragment();
				break;
			default:
				break;
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, type.toString()).commit();
	}	

	@Override
	public boolean onNavigationItemSelected(MenuItem menuItem){
		// Dictionary and bookmarks record the id and defer the swap; rate and apps act at once.
		// Every path then closes the drawer and returns true, which consumes the event.
		switch(menuItem.getItemId()){
			case R.id.navigation_item_dictionary:
				selectedMenuItemId=menuItem.getItemId();
				menuItem.setChecked(true);
				drawerListener.setPendingAction(new Runnable(){
					@Override
					public void run(){
						showFragment(FragmentType.Dictionary);
					}
				});
				break;

			case R.id.navigation_item_bookmarks:
				selectedMenuItemId=menuItem.getItemId();
				menuItem.setChecked(true);
				drawerListener.setPendingAction(new Runnable(){
					@Override
					public void run(){
						showFragment(FragmentType.Bookmarks);
					}
				});
				break;

			case R.id.navigation_item_rate_app:
				rateApp();
				break;	
			case R.id.navigation_item_apps:
				openMoreApps();
				break;	

			default:
				break;
		}
		drawerLayout.closeDrawers();
		return true;
	}

	private void rateApp(){
		String appPackageName = getPackageName();
		try{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
		}catch (ActivityNotFoundException anfe){
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
		}	
		EventTracker.trackRateApp();
	}
	
	/**
	 * Same fallback as rateApp, but here any exception from the first launch triggers the web
	 * search.
	 */
	private void openMoreApps(){
		try{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleDev")));
		}catch(Exception e){
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:ExampleDev")));
		}
		EventTracker.trackOtherApps();
	}
	
	public DrawerLayout getDrawerLayout(){
		return drawerLayout;
	}
	
	public KeyboardDrawerListener getDrawerListener() {
		return drawerListener;
	}

	public void onDrawerToggled() {
		supportInvalidateOptionsMenu();
	}
	
	@Override
	public void onBackPressed(){
		// Back first closes an open drawer, then collapses an expanded search in the dictionary
		// fragment, and only otherwise leaves the screen.
		if(drawerLayout.isDrawerOpen(Gravity.START)){
			drawerLayout.closeDrawers();
		}else{
			DictionaryFragment dictionaryFragment=(DictionaryFragment)getSupportFragmentManager().findFragmentByTag(FragmentType.Dictionary.toString());
			// Null when the bookmark fragment is showing, because only the dictionary is
			// registered under this tag.
			if(dictionaryFragment!=null){
				MenuItem searchItem=dictionaryFragment.getSearchMenuItem();
				if(searchItem.isActionViewExpanded()){
					searchItem.collapseActionView();
					return;
				}
			}
			super.onBackPressed();
		}
	}

}
