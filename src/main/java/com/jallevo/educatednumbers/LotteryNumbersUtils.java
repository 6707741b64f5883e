/*
 * Loads shared lottery draw results from a server and shows them as a list that can be searched,
 * sorted and filtered. loadSharedNumbers checks connectivity and the registration id, then starts
 * SharedNumbersTask. That task fetches JSON in the background, turns each country's entries into
 * LotteryGame objects with parsed colors, and wires up a search box, a sort menu and a horizontal
 * row of country flags. Every change of search text, sort mode or country selection runs
 * filterGames over the full game list and installs a fresh GameListAdapter. The sort mode is kept
 * only as the enabled state of the two sort menu items, and the country selection only as the
 * selected flag on CountryItem objects shared with CountryFilterAdapter.
 */
package com.jallevo.educatednumbers;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Groups the adapters, data types, loading task and helpers for the shared-numbers screen as
 * static members.
 */
public class LotteryNumbersUtils {

	/**
	 * Shows the rows produced by filterGames: full game rows and flag-only rows, chosen per
	 * position by getItemViewType.
	 */
	public static class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		/**
		 * A private copy of the rows passed in. Filtering never changes it; callers build a new
		 * adapter instead.
		 */
		private final ArrayList<LotteryGame> games = new ArrayList<>();
		private Context context;

		GameClickListener listener;

		public interface GameClickListener {
			void onGameClick(View view, LotteryGame game);
		}

		GameListAdapter(Context context, ArrayList<LotteryGame> games, GameClickListener listener) {
			this.context = context;
			this.games.addAll(games);
			this.listener = listener;
		}

		/**
		 * Maps each entry to a view type. A game with id 1 or more gets 0. Any id below 1 gets 2,
		 * which covers the id -1 header rows inserted by filterGames. A null entry gets 1. For
		 * example, a header with id -1 gets 2 and is drawn with only its flag.
		 */
		@Override
		public int getItemViewType(int position) {
			int resLayout = 1;
			if (games.get(position) != null) {
				if (games.get(position).getId() < 1) {
					resLayout = 2;
				} else {
					resLayout = 0;
				}
			}
			return resLayout;
		}

		/**
		 * Type 2 inflates the flag-only row and type 0 the full game row; any other type returns
		 * null.
		 */
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			if (viewType == 2) {
				View layoutView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.imageRowLayout, parent, false);
				RecyclerView.ViewHolder vh = new ImageViewHolder(layoutView, listener);
				return vh;
			} else if (viewType == 0) {
				View layoutView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.gameRowLayout, parent, false);
				RecyclerView.ViewHolder vh = new GameViewHolder(layoutView, listener);
				return vh;
			}
			return null;
		}

		/**
		 * Dispatches on the holder's class rather than the view type, so binding matches whichever
		 * holder onCreateViewHolder built.
		 */
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			if (holder instanceof GameViewHolder)
				bindGameRow((GameViewHolder) holder, position, context);
			else if (holder instanceof ImageViewHolder)
				bindImageRow((ImageViewHolder) holder, position, context);
			else
				bindEmptyRow((ImageViewHolder) holder, position);
		}

		@Override
		public int getItemCount() {
			return games.size();
		}

		/**
		 * Holds the views of a full game row. The arrays give bindGameRow fixed slots: 22 main
		 * balls, 3 extra and 2 bonus. They are looked up once per holder, so rebinding doesn't
		 * search the view tree again.
		 */
		private class GameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
			WrapedRowLayout rowLayout;
			TextView titleView;
			TextView subtitleView;
			TextView[] numberViews;
			TextView[] extraViews;
			TextView[] bonusViews;
			ImageView logoView;
			GameClickListener listener;

			public GameViewHolder(View itemView, GameClickListener listener) {
				super(itemView);
				rowLayout = (WrapedRowLayout) itemView.findViewById(ViewIds.gameRow);
				titleView = itemView.findViewById(ViewIds.gameTitle);
				subtitleView = itemView.findViewById(ViewIds.gameSubtitle);
				numberViews = new TextView[]{
						(TextView) itemView.findViewById(ViewIds.numberBall1),
						(TextView) itemView.findViewById(ViewIds.numberBall2),
						(TextView) itemView.findViewById(ViewIds.numberBall3),
						(TextView) itemView.findViewById(ViewIds.numberBall4),
						(TextView) itemView.findViewById(ViewIds.numberBall5),
						(TextView) itemView.findViewById(ViewIds.numberBall6),
						(TextView) itemView.findViewById(ViewIds.numberBall7),
						(TextView) itemView.findViewById(ViewIds.numberBall8),
						(TextView) itemView.findViewById(ViewIds.numberBall9),
						(TextView) itemView.findViewById(ViewIds.numberBall10),
						(TextView) itemView.findViewById(ViewIds.numberBall11),
						(TextView) itemView.findViewById(ViewIds.numberBall12),
						(TextView) itemView.findViewById(ViewIds.numberBall13),
						(TextView) itemView.findViewById(ViewIds.numberBall14),
						(TextView) itemView.findViewById(ViewIds.numberBall15),
						(TextView) itemView.findViewById(ViewIds.numberBall16),
						(TextView) itemView.findViewById(ViewIds.numberBall17),
						(TextView) itemView.findViewById(ViewIds.numberBall18),
						(TextView) itemView.findViewById(ViewIds.numberBall19),
						(TextView) itemView.findViewById(ViewIds.numberBall20),
						(TextView) itemView.findViewById(ViewIds.numberBall21),
						(TextView) itemView.findViewById(ViewIds.numberBall22)
				};
				extraViews = new TextView[]{
						(TextView) itemView.findViewById(ViewIds.extraBall1),
						(TextView) itemView.findViewById(ViewIds.extraBall2),
						(TextView) itemView.findViewById(ViewIds.extraBall3)
				};
				bonusViews = new TextView[]{
						(TextView) itemView.findViewById(ViewIds.bonusBall1),
						(TextView) itemView.findViewById(ViewIds.bonusBall2)
				};
				logoView = itemView.findViewById(ViewIds.gameLogo);
				this.listener = listener;
				itemView.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				// Reports the game at the holder's current adapter position, read from this
				// adapter's own copied list.
				listener.onGameClick(v, games.get(getAdapterPosition()));
			}
		}

		/**
		 * Holder for view type 2 rows, which show only a flag.
		 */
		private class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
			ImageView iconView;
			GameClickListener listener;

			public ImageViewHolder(View itemView, GameClickListener listener) {
				super(itemView);
				iconView = itemView.findViewById(ViewIds.gameLogo);
				this.listener = listener;
				itemView.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				LotteryGame game = games.get(getAdapterPosition());
				// Header rows built by filterGames carry id -1, so tapping one does nothing. Other
				// ids below 1 still reach the listener.
				if (game.getId() != -1)
					listener.onGameClick(v, game);
			}
		}

		/**
		 * Fills a game row from the game at position. Each of the three ball groups gets one
		 * background tinted with that group's color, set on each visible view of the group. The
		 * first N slots show the balls and the remaining slots are set GONE. This also clears
		 * leftovers when a recycled holder last showed a game with more balls.
		 */
		private void bindGameRow(GameViewHolder holder, int position, Context context) {
			holder.titleView.setText(games.get(position).getShortName());
			// The flag is picked from the game's name, which holds the country key taken from the
			// server JSON.
			holder.logoView.setImageDrawable(context.getResources().getDrawable(getCountryFlagRes(games.get(position).getName())));

			holder.subtitleView.setText(games.get(position).getDescription());

			Drawable drawableShape = context.getApplicationContext().getResources().getDrawable(ResourceIds.ballBackground);
			Drawable tintDrawable = DrawableUtils.tintDrawable(drawableShape, games.get(position).getBallBgColor());

			for (int i = 0; i < games.get(position).getDrawBalls().size(); i++) {
				holder.numberViews[i].setText(games.get(position).getDrawBalls().get(i));
				holder.numberViews[i].setTextColor(games.get(position).getBallTextColor());
				holder.numberViews[i].setBackground(tintDrawable);
				holder.numberViews[i].setVisibility(View.VISIBLE);
			}
			// With 6 draw balls, slots 0 to 5 are shown above and slots 6 to 21 are hidden here.
			for (int i = games.get(position).getDrawBalls().size(); i < holder.numberViews.length; i++) {
				holder.numberViews[i].setVisibility(View.GONE);
			}

			tintDrawable = DrawableUtils.tintDrawable(context.getApplicationContext().getResources().getDrawable(ResourceIds.ballBackground), games.get(position).getExtraBgColor());
			for (int i = 0; i < games.get(position).getExtraBalls().size(); i++) {
				holder.extraViews[i].setText(games.get(position).getExtraBalls().get(i));
				holder.extraViews[i].setTextColor(games.get(position).getExtraTextColor());
				holder.extraViews[i].setBackground(tintDrawable);
				holder.extraViews[i].setVisibility(View.VISIBLE);
			}
			for (int i = games.get(position).getExtraBalls().size(); i < holder.extraViews.length; i++) {
				holder.extraViews[i].setVisibility(View.GONE);
			}

			tintDrawable = DrawableUtils.tintDrawable(context.getApplicationContext().getResources().getDrawable(ResourceIds.ballBackground), games.get(position).getBonusBgColor());
			for (int i = 0; i < games.get(position).getBonusBalls().size(); i++) {
				holder.bonusViews[i].setText(games.get(position).getBonusBalls().get(i));
				holder.bonusViews[i].setTextColor(games.get(position).getBonusTextColor());
				holder.bonusViews[i].setBackground(tintDrawable);
				holder.bonusViews[i].setVisibility(View.VISIBLE);
			}
			for (int i = games.get(position).getBonusBalls().size(); i < holder.bonusViews.length; i++) {
				holder.bonusViews[i].setVisibility(View.GONE);
			}
		}

		private void bindEmptyRow(ImageViewHolder holder, int position) {
		}

		/**
		 * Flag-only rows show the flag of the country named by the entry.
		 */
		private void bindImageRow(ImageViewHolder holder, int position, Context context) {
			holder.iconView.setImageDrawable(context.getResources().getDrawable(getCountryFlagRes(games.get(position).getName())));
		}
	}

	/**
	 * One entry of the country filter. The code is compared with LotteryGame names. selected is
	 * toggled by the click listener in SharedNumbersTask and read by filterGames. New items start
	 * unselected.
	 */
	static class CountryItem {

		String code;
		boolean selected;
		int flagRes;

		public CountryItem(String code, int flagRes) {
			this.code = code;
			this.flagRes = flagRes;
			selected = false;
		}

		public int getFlagRes() {
			return flagRes;
		}

		public String getCode() {
			return code;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}

	/**
	 * Shows one flag per country in the filter row and highlights the selected ones.
	 */
	public static class CountryFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private final ArrayList<CountryItem> items = new ArrayList<>();
		private Context context;

		CountryClickListener listener;

		public interface CountryClickListener {
			void onItemClick(View view, CountryItem countryItem);
		}

		/**
		 * Copies the references into its own list. The CountryItem objects stay shared with the
		 * caller, so toggling selected on the caller's items shows up here.
		 */
		CountryFilterAdapter(Context context, ArrayList<CountryItem> countryItems, CountryClickListener listener) {
			this.context = context;
			this.items.addAll(countryItems);
			this.listener = listener;
		}

		/**
		 * Returns the live internal list, not a copy; filterGames reads the selected flags from
		 * it.
		 */
		ArrayList<CountryItem> getItems() {
			return items;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View layoutView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.countryItem, parent, false);
			RecyclerView.ViewHolder vh = new CountryViewHolder(layoutView, listener);
			return vh;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			CountryViewHolder vh = (CountryViewHolder) holder;
			vh.flagImage.setImageDrawable(context.getResources().getDrawable(items.get(position).getFlagRes()));
			// Selected flags get the highlight background. Passing null clears it, which matters
			// when a recycled view was selected before.
			vh.layout.setBackground(items.get(position).isSelected() ? context.getResources().getDrawable(ResourceIds.selectedBackground) : null);
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		private class CountryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
			LinearLayout layout;
			ImageView flagImage;
			CountryClickListener listener;

			public CountryViewHolder(View itemView, CountryClickListener listener) {
				super(itemView);
				layout = itemView.findViewById(ViewIds.countryLayout);
				flagImage = itemView.findViewById(ViewIds.countryFlag);
				this.listener = listener;
				itemView.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				// Passes the tapped item to the listener, which toggles it and refilters the game
				// list.
				listener.onItemClick(v, items.get(getAdapterPosition()));
			}
		}
	}

	/**
	 * Holds one draw result. The three ball lists start empty and are filled through their
	 * getters, which return the live lists. Outline colors, multiplier and the raffle names have
	 * setters but no getters here.
	 */
	static class LotteryGame {
		int id;
		String name;
		String shortName;
		String description;
		String officialDrawId;
		String drawDate;
		String drawTime;
		ArrayList<String> drawBalls;
		ArrayList<String> extraBalls;
		ArrayList<String> bonusBalls;
		String multiplier;
		String raffleExtraName;
		String raffleBonusName;
		String raffleMultiplierName;
		int ballTextColor;
		int ballBgColor;
		int ballOutlineColor;
		int extraTextColor;
		int extraBgColor;
		int extraOutlineColor;
		int bonusTextColor;
		int bonusBgColor;
		int bonusOutlineColor;
		String appDomain;
		String appPackage;
		String gameUrl;

		/**
		 * Creates the ball lists up front so parsing can add to them through the getters. Header
		 * rows built by filterGames keep them empty.
		 */
		public LotteryGame() {
			drawBalls = new ArrayList<>();
			extraBalls = new ArrayList<>();
			bonusBalls = new ArrayList<>();
		}

		public void setExtraTextColor(int extraTextColor) {
			this.extraTextColor = extraTextColor;
		}

		public void setExtraBgColor(int extraBgColor) {
			this.extraBgColor = extraBgColor;
		}

		public void setExtraOutlineColor(int extraOutlineColor) {
			this.extraOutlineColor = extraOutlineColor;
		}

		public void setRaffleExtraName(String raffleExtraName) {
			this.raffleExtraName = raffleExtraName;
		}

		public void setDrawDate(String drawDate) {
			this.drawDate = drawDate;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setDrawTime(String drawTime) {
			this.drawTime = drawTime;
		}

		public void setAppPackage(String appPackage) {
			this.appPackage = appPackage;
		}

		public void setName(String gameName) {
			this.name = gameName;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setShortName(String shortName) {
			this.shortName = shortName;
		}

		public void setAppDomain(String appDomain) {
			this.appDomain = appDomain;
		}

		public void setMultiplier(String multiplier) {
			this.multiplier = multiplier;
		}

		public void setRaffleMultiplierName(String raffleMultiplierName) {
			this.raffleMultiplierName = raffleMultiplierName;
		}

		public void setOfficialDrawId(String officialDrawId) {
			this.officialDrawId = officialDrawId;
		}

		public void setGameUrl(String gameUrl) {
			this.gameUrl = gameUrl;
		}

		public ArrayList<String> getDrawBalls() {
			return drawBalls;
		}

		public ArrayList<String> getBonusBalls() {
			return bonusBalls;
		}

		public int getBonusTextColor() {
			return bonusTextColor;
		}

		public int getBonusBgColor() {
			return bonusBgColor;
		}

		public int getBallTextColor() {
			return ballTextColor;
		}

		public int getBallBgColor() {
			return ballBgColor;
		}

		public ArrayList<String> getExtraBalls() {
			return extraBalls;
		}

		public int getExtraTextColor() {
			return extraTextColor;
		}

		public int getExtraBgColor() {
			return extraBgColor;
		}

		public String getDrawDate() {
			return drawDate;
		}

		public String getDescription() {
			return description;
		}

		public String getDrawTime() {
			return drawTime;
		}

		public String getAppPackage() {
			return appPackage;
		}

		public String getName() {
			return name;
		}

		public int getId() {
			return id;
		}

		public String getShortName() {
			return shortName;
		}

		public String getAppDomain() {
			return appDomain;
		}

		public String getOfficialDrawId() {
			return officialDrawId;
		}

		public String getGameUrl() {
			return gameUrl;
		}

		public void setBonusTextColor(int bonusTextColor) {
			this.bonusTextColor = bonusTextColor;
		}

		public void setBonusBgColor(int bonusBgColor) {
			this.bonusBgColor = bonusBgColor;
		}

		public void setBonusOutlineColor(int bonusOutlineColor) {
			this.bonusOutlineColor = bonusOutlineColor;
		}

		public void setRaffleBonusName(String raffleBonusName) {
			this.raffleBonusName = raffleBonusName;
		}

		public void setBallTextColor(int ballTextColor) {
			this.ballTextColor = ballTextColor;
		}

		public void setBallBgColor(int ballBgColor) {
			this.ballBgColor = ballBgColor;
		}

		public void setBallOutlineColor(int ballOutlineColor) {
			this.ballOutlineColor = ballOutlineColor;
		}
	}

	/**
	 * Builds the list the game adapter shows, without changing the input list. In date mode,
	 * header rows (id -1) are dropped and games are sorted newest first. In game mode with no
	 * search text, a header row goes before each run of games with the same country. A non-empty
	 * filterString keeps only games whose short name contains it, ignoring case. Last, if any
	 * country is selected in filter, only entries whose name is one of those codes remain.
	 */
	static ArrayList<LotteryGame> filterGames(ArrayList<LotteryGame> games, CountryFilterAdapter filter, boolean sortByDrawDate, String filterString) {
		// Collects the codes of selected countries. A null filter or no selection leaves this
		// empty, which means no country filtering.
		ArrayList<String> countryCodes = new ArrayList<>();
		if (filter != null) {
			ArrayList<CountryItem> countryItems = filter.getItems();
			for (int i = 0; i < countryItems.size(); i++) {
				if (countryItems.get(i).isSelected())
					countryCodes.add(countryItems.get(i).getCode());
			}
		}

		ArrayList<LotteryGame> temp = new ArrayList<>();
		if (sortByDrawDate) {
			ArrayList<LotteryGame> tempGames = new ArrayList<>();
			for (int i = 0; i < games.size(); i++) {
				// Skips header rows, so date-sorted output has no headers.
				if (games.get(i).getId() > -1)
					tempGames.add(games.get(i));
			}
			// Compares o2 against o1, so later draws come first. An empty draw time counts as
			// 00:00. For example, two draws on the same date, one at 20:00 and one with no time,
			// compare as 20:00 against 00:00, and the 20:00 draw comes first.
			Collections.sort(tempGames, new Comparator<LotteryGame>() {
				@Override
				public int compare(LotteryGame o1, LotteryGame o2) {
					Date first = DateUtils.parseDate(o2.getDrawDate() + " " + (o2.getDrawTime().length() > 0 ? o2.getDrawTime() : "00:00"), "yyyy-MM-dd HH:mm");
					Date second = DateUtils.parseDate(o1.getDrawDate() + " " + (o1.getDrawTime().length() > 0 ? o1.getDrawTime() : "00:00"), "yyyy-MM-dd HH:mm");
					return first.compareTo(second);
				}
			});
			// Search in date mode filters the list after sorting, so the date order is kept.
			if (filterString != null && filterString.length() > 0) {
				temp = new ArrayList<>();
				for (int i = 0; i < tempGames.size(); i++)
					if (tempGames.get(i).getId() > -1 && tempGames.get(i).getShortName().toLowerCase().contains(filterString.toLowerCase()))
						temp.add(tempGames.get(i));
			} else
				temp = new ArrayList<>(tempGames);
		} else {
			// Search in game mode keeps the incoming order and adds no header rows.
			if (filterString != null && filterString.length() > 0) {
				temp = new ArrayList<>();
				for (int i = 0; i < games.size(); i++)
					if (games.get(i).getId() > -1 && games.get(i).getShortName().toLowerCase().contains(filterString.toLowerCase()))
						temp.add(games.get(i));
			} else {
				temp = new ArrayList<>(games);
				// Insert a header row before each new country group
				for (int i = 0; i < temp.size(); i++) {
					// Inserting at i shifts the current game to i+1. On the next pass that game is
					// compared with the header just inserted, which has the same name, so each run
					// gets one header. This relies on the games already being grouped by name. For
					// names [at, at, de] the result is [H at, at, at, H de, de].
					if (i == 0 || !temp.get(i).getName().equals(temp.get(i - 1).getName())) {
						LotteryGame row = new LotteryGame();
						row.setId(-1);
						row.setName(temp.get(i).getName());
						temp.add(i, row);
					}
				}
			}
		}

		// Country filtering runs last, after headers were added. Headers keep their country's
		// name, so a selected country keeps its header.
		return (countryCodes.size() > 0 ? filterByGameNames(temp, countryCodes) : temp);
	}

	/**
	 * Keeps entries whose name is in selectedCountries, in their existing order. Matching uses
	 * String.equals, so it is exact and case-sensitive.
	 */
	private static ArrayList<LotteryGame> filterByGameNames(ArrayList<LotteryGame> games, ArrayList<String> selectedCountries) {
		ArrayList<LotteryGame> tempList = new ArrayList<>();
		for (int i = 0; i < games.size(); i++) {
			if (selectedCountries.contains(games.get(i).getName()))
				tempList.add(games.get(i));
		}
		return tempList;
	}

	/**
	 * Fetches the shared numbers and builds the screen. onPreExecute disables the search box and
	 * filter button and shows a progress dialog. doInBackground makes the request off the main
	 * thread. onPostExecute, on the main thread, parses the JSON and attaches the adapters and
	 * listeners that all later filtering goes through. The task holds the context and root view
	 * for its whole run.
	 */
	static class SharedNumbersTask extends AsyncTask<Void, Void, JSONObject> {
		Context context;
		View rootView;
		String baseUrl;
		String regId;
		ProgressDialog progressDialog;
		EditText searchBox;
		ImageView filterButton;
		PopupMenu filterMenu;

		SharedNumbersTask(Context context, String baseUrl, String regId, View rootView) {
			this.context = context;
			this.baseUrl = baseUrl;
			this.regId = regId;
			this.rootView = rootView;

			// The dialog and popup menu are built when the task is constructed. The search box and
			// filter button are looked up in rootView, so rootView must already contain them.
			progressDialog = new ProgressDialog(context);
			searchBox = (EditText) rootView.findViewById(ViewIds.searchBox);
			filterButton = (ImageView) rootView.findViewById(ViewIds.filterButton);
			filterMenu = new PopupMenu(context, filterButton);
			filterMenu.getMenuInflater().inflate(MenuLayoutIds.filterMenuLayout, filterMenu.getMenu());
			// Sort-by-game starts disabled, which marks game order as the current mode. The
			// listeners below read whether sort-by-date is enabled to decide which mode is active.
			filterMenu.getMenu().findItem(ViewIds.menuSortByGame).setEnabled(false);
		}

		/**
		 * Runs off the main thread and hands its result to onPostExecute, which treats null as a
		 * load failure.
		 */
		@Override
		protected JSONObject doInBackground(Void... params) {
			// Requests rdata.php under baseUrl with the registration id and the otherLotteries
			// flag, joined as a query-style parameter string.
			JSONObject mns = ServerUtilities.getJson(context, baseUrl + "/rdata.php", "regID=" + regId + "&otherLotteries=1");
			return mns;
		}

		@Override
		protected void onPostExecute(JSONObject mns) {
			// A null response skips to the error branch below, which shows an alert.
			if (mns != null) {
				ArrayList<LotteryGame> allGames = new ArrayList<LotteryGame>();
				ArrayList<String> gameNames = new ArrayList<>();
				try {
					// The top-level object is keyed by country. toJSONArray(names()) yields its
					// values in the order of names(), one object per country.
					JSONArray mksArray = mns.toJSONArray(mns.names());

					for (int iList = 0; iList < mksArray.length(); iList++) {
						// Each country object's values are arrays, and only the first element of
						// each array is used as the draw record.
						JSONArray gHist = mksArray.getJSONObject(iList).toJSONArray(mksArray.getJSONObject(iList).names());
						for (int iHist = 0; iHist < gHist.length(); iHist++) {
							JSONObject res = gHist.getJSONArray(iHist).getJSONObject(0);
							LotteryGame lGame = new LotteryGame();
							lGame.setId(res.getInt("game_id"));
							lGame.setShortName(res.getString("game_name_short"));
							// The country key is read at index iList from an object rebuilt from
							// the same names and values, so it stays in step with mksArray. The
							// key becomes the game's name and its country code.
							lGame.setName(mns.toJSONArray(mns.names()).toJSONObject(mns.names()).names().get(iList).toString());
							// Android's org.json getString returns a JSON null as the text "null",
							// so that text becomes an empty string here.
							lGame.setOfficialDrawId(res.getString("official_draw_id").equals("null") ? "" : res.getString("official_draw_id"));
							lGame.setDrawDate(res.getString("draw_date_iso"));
							lGame.setDrawTime(res.getString("draw_time").equals("null") ? "" : res.getString("draw_time"));

							// Distinct country names in first-seen order. They are sorted later to
							// build the country filter.
							if (!gameNames.contains(lGame.getName()))
								gameNames.add(lGame.getName());

							// Joins the non-empty parts with ", ". With draw id 512 and time 20:00
							// the result is "512, <date>, 20:00". With neither, it is just the
							// reformatted date.
							lGame.setDescription(lGame.getOfficialDrawId() + (lGame.getOfficialDrawId().length() > 0 ? ", " : "") + DateUtils.reformatDate(lGame.getDrawDate()) + (lGame.getDrawTime().length() > 0 ? ", " : "") + lGame.getDrawTime());

							// Ball lists may arrive as an object keyed by position or as a plain
							// array. For an object, its values are taken in its key order.
							JSONArray drarBalls;
							if (res.optJSONObject("drawBalls") != null)
								drarBalls = res.getJSONObject("drawBalls").toJSONArray(res.getJSONObject("drawBalls").names());
							else
								drarBalls = res.getJSONArray("drawBalls");
							for (int i = 0; i < drarBalls.length(); i++) {
								lGame.getDrawBalls().add(drarBalls.getString(i));
							}

							// Extra and bonus balls may be JSON null, which leaves their lists
							// empty.
							if (!res.getString("drawExtra").equals("null")) {
								if (res.optJSONObject("drawExtra") != null)
									drarBalls = res.getJSONObject("drawExtra").toJSONArray(res.getJSONObject("drawExtra").names());
								else
									drarBalls = res.getJSONArray("drawExtra");
								for (int i = 0; i < drarBalls.length(); i++) {
									lGame.getExtraBalls().add(drarBalls.getString(i));
								}
							}
							if (!res.getString("drawBonus").equals("null")) {
								if (res.optJSONObject("drawBonus") != null)
									drarBalls = res.getJSONObject("drawBonus").toJSONArray(res.getJSONObject("drawBonus").names());
								else
									drarBalls = res.getJSONArray("drawBonus");
                                for (int i = 0; i < drarBalls.length(); i++) {
                                    lGame.getBonusBalls().add(drarBalls.getString(i));
                                }
                            }

							// These four fields are read with getString, so a JSON null is stored
							// as the text "null".
							lGame.setMultiplier(res.getString("multiplier"));
							lGame.setRaffleExtraName(res.getString("raffle_extra_name"));
							lGame.setRaffleBonusName(res.getString("raffle_bonus_name"));
							lGame.setRaffleMultiplierName(res.getString("raffle_multiplier_name"));

							// Colors go through parseHexColor, so an empty, null or malformed
							// value becomes white instead of failing the parse.
							lGame.setBallTextColor(parseHexColor(res.getString("balls_color_txt")));
							lGame.setBallBgColor(parseHexColor(res.getString("balls_color_bg")));
							lGame.setBallOutlineColor(parseHexColor(res.getString("balls_color_outilne")));
							lGame.setExtraTextColor(parseHexColor(res.getString("balls_extra_color_txt")));
							lGame.setExtraBgColor(parseHexColor(res.getString("balls_extra_color_bg")));
							lGame.setExtraOutlineColor(parseHexColor(res.getString("balls_extra_color_outilne")));
							lGame.setBonusTextColor(parseHexColor(res.getString("balls_bonus_color_txt")));
							lGame.setBonusBgColor(parseHexColor(res.getString("balls_bonus_color_bg")));
							lGame.setBonusOutlineColor(parseHexColor(res.getString("balls_bonus_color_outilne")));
							lGame.setAppDomain(res.getString("app_domain"));
							lGame.setGameUrl("http://" + res.getString("game_subdomain"));
							// The package name to launch comes from app_domain, the same field as
							// appDomain, and the store links below use it too.
							lGame.setAppPackage(res.getString("app_domain"));

							allGames.add(lGame);
						}
					}

				} catch (JSONException e) {
					// A parse error ends both loops. Games completed before it stay in allGames
					// and are still shown.
					AppUtils.logDebug("Shared numbers remote data JSONException", e.toString());
				}

				// If nothing was parsed, the search and filter controls stay disabled.
				if (allGames.size() > 0) {
					// Sorting the names puts the flag row in alphabetical order. Each code is then
					// paired with its flag resource.
					Collections.sort(gameNames, new Comparator<String>() {
						@Override
						public int compare(String o1, String o2) {
							return o1.compareTo(o2);
						}
					});
					final ArrayList<CountryItem> countryItems = new ArrayList<>();
					for (int i = 0; i < gameNames.size(); i++)
						countryItems.add(new CountryItem(gameNames.get(i), getCountryFlagRes(gameNames.get(i))));

					// Groups games by country name. Collections.sort is stable, so games of one
					// country keep their JSON order. filterGames relies on this grouping when it
					// inserts headers.
					Collections.sort(allGames, new Comparator<LotteryGame>() {
						@Override
						public int compare(LotteryGame o1, LotteryGame o2) {
							return o1.getName().compareTo(o2.getName());
						}
					});
					// A final alias so the listeners below can capture the full list. Each filter
					// pass reads it and never modifies it.
					final ArrayList<LotteryGame> games = allGames;

					// Tapping a game row opens a popup with open-app, store and website actions.
					// Open-app is enabled only when the game's package is installed.
					final GameListAdapter.GameClickListener clickListener = new GameListAdapter.GameClickListener() {
						@Override
						public void onGameClick(View view, LotteryGame game) {
							PopupMenu popupMenu = new PopupMenu(context, view);
							popupMenu.getMenuInflater().inflate(MenuLayoutIds.gameItemMenuLayout, popupMenu.getMenu());
							if (DeviceInfo.isPackageInstalled(game.getAppPackage(), context.getPackageManager()))
								popupMenu.getMenu().findItem(ViewIds.menuOpenApp).setEnabled(true);
							else
								popupMenu.getMenu().findItem(ViewIds.menuOpenApp).setEnabled(false);
							SpanUtils.decorateShareMenu(context, popupMenu.getMenu());
							popupMenu.show();
							popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
								@Override
								public boolean onMenuItemClick(MenuItem item) {
									if (item.getItemId() == ViewIds.menuOpenApp) {
										// If the package has no launch intent, this falls back to
										// its store page. It tries the market: scheme first, and
										// if no app handles that, the Play Store web address.
										Intent i = context.getPackageManager().getLaunchIntentForPackage(game.getAppPackage());
										if (i != null)
											context.startActivity(i);
										else {
											try {
												context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + game.getAppDomain())));
											} catch (ActivityNotFoundException anfe) {
												context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + game.getAppDomain())));
											}
										}
									} else if (item.getItemId() == ViewIds.menuOpenStore) {
										try {
											context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + game.getAppDomain())));
										} catch (ActivityNotFoundException anfe) {
											context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + game.getAppDomain())));
										}
									} else if (item.getItemId() == ViewIds.menuOpenWebsite) {
										Uri uri = Uri.parse(game.getGameUrl());
										Intent intent = new Intent(Intent.ACTION_VIEW, uri);
										context.startActivity(intent);
									}
									// Every item, including ones not matched above, is reported as
									// handled.
									return true;
								}
							});
						}
					};


					// countryList has not yet received the adapter built further down. filterGames
					// accepts a null filter in that case.
					final RecyclerView countryList = (RecyclerView) rootView.findViewById(ViewIds.countryList);
					final RecyclerView gameList = (RecyclerView) rootView.findViewById(ViewIds.gameList);

					// The first list shows game order with headers, no search text, and whatever
					// adapter countryList holds at this point.
					gameList.setLayoutManager(new LinearLayoutManager(context));
					gameList.setAdapter(new GameListAdapter(context,
							filterGames(games, (CountryFilterAdapter) countryList.getAdapter(), false, ""),
							clickListener));

					// Enabled only now that data is loaded, since onPreExecute disabled it.
					searchBox.setEnabled(true);
					searchBox.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							// Every keystroke rebuilds the layout manager and adapter from the
							// full list. Date mode is active when the sort-by-date item is
							// disabled. The text is lowercased here and again inside filterGames.
							gameList.setLayoutManager(new LinearLayoutManager(context));
							gameList.setAdapter(new GameListAdapter(context,
									filterGames(games, (CountryFilterAdapter) countryList.getAdapter(), !filterMenu.getMenu().findItem(ViewIds.menuSortByDate).isEnabled(), s.toString().toLowerCase()),
									clickListener));
						}

						@Override
						public void afterTextChanged(Editable s) {

						}
					});

					filterButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View view) {
							// The menu opens only after the button's animation finishes, and only
							// if the button is then still enabled and fully opaque.
							Animation a = AnimationUtils.loadAnimation(context,	AttrIds.filterButtonAnimation);
							a.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {
								}
								@Override
								public void onAnimationEnd(Animation animation) {
									if (view.isEnabled() && view.getAlpha() == 1f) {
										// The menu listener is set anew on each open. Choosing a
										// mode disables that mode's item and enables the other,
										// which is the only record of the current sort.
										filterMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
											@Override
											public boolean onMenuItemClick(MenuItem item) {
												// The search text is passed as typed; filterGames
												// lowercases both sides before matching.
												if (item.getItemId() == ViewIds.menuSortByGame) {
													filterMenu.getMenu().findItem(ViewIds.menuSortByGame).setEnabled(false);
													filterMenu.getMenu().findItem(ViewIds.menuSortByDate).setEnabled(true);
													gameList.setLayoutManager(new LinearLayoutManager(context));
													gameList.setAdapter(new GameListAdapter(context,
															filterGames(games, (CountryFilterAdapter) countryList.getAdapter(), false, searchBox.getText().toString()),
															clickListener));
												} else if (item.getItemId() == ViewIds.menuSortByDate) {
													filterMenu.getMenu().findItem(ViewIds.menuSortByDate).setEnabled(false);
													filterMenu.getMenu().findItem(ViewIds.menuSortByGame).setEnabled(true);
													gameList.setLayoutManager(new LinearLayoutManager(context));
													gameList.setAdapter(new GameListAdapter(context,
															filterGames(games, (CountryFilterAdapter) countryList.getAdapter(), true, searchBox.getText().toString()),
															clickListener));
												}
												return true;
											}
										});
										filterMenu.show();
									}
								}
								@Override
								public void onAnimationRepeat(Animation animation) {
								}
							});
							view.startAnimation(a);
						}
					});

					// The flag row scrolls horizontally. Its adapter copies the references in
					// countryItems, so the listener below toggles the same objects the adapter
					// reads.
					countryList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
					countryList.setAdapter(new CountryFilterAdapter(context,
							countryItems,
							new CountryFilterAdapter.CountryClickListener() {
								@Override
								public void onItemClick(View view, CountryItem countryItem) {
									// indexOf finds the tapped item by reference, since
									// CountryItem does not override equals. Toggling the selection
									// redraws the flags and reruns filterGames with the current
									// sort mode and search text.
									int index = countryItems.indexOf(countryItem);
									countryItems.get(index).setSelected(!countryItems.get(index).isSelected());
									((CountryFilterAdapter) countryList.getAdapter()).notifyDataSetChanged();
									gameList.setLayoutManager(new LinearLayoutManager(context));
									gameList.setAdapter(new GameListAdapter(context,
											filterGames(games, (CountryFilterAdapter) countryList.getAdapter(), !filterMenu.getMenu().findItem(ViewIds.menuSortByDate).isEnabled(), searchBox.getText().toString().toLowerCase()),
											clickListener));
								}
							}));
				} else {
					// With no games, the controls disabled in onPreExecute stay disabled.
					searchBox.setEnabled(false);
					filterButton.setClickable(false);
				}
				progressDialog.dismiss();
			} else {
				// A null result means the request failed. The controls stay disabled and an alert
				// follows the dismissed progress dialog.
				searchBox.setEnabled(false);
				filterButton.setClickable(false);
				progressDialog.dismiss();
				UiHelper.showAlertDialog(context,
						context.getResources().getString(StringIds.loadErrorTitle),
						context.getResources().getString(StringIds.loadErrorMessage),
						ResourceIds.alertIcon,
						context.getResources().getString(StringIds.dialogButton));
			}
			// Paired with lockOrientation(context, false) in onPreExecute, and reached on both the
			// success and failure paths.
			UiHelper.lockOrientation(context, true);
		}

		/**
		 * Runs on the main thread before the request. The progress dialog can't be cancelled by
		 * the user; only onPostExecute dismisses it.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			UiHelper.lockOrientation(context, false);
			searchBox.setEnabled(false);
			filterButton.setClickable(false);
			progressDialog.setTitle(context.getString(StringIds.progressTitle));
			progressDialog.setMessage(context.getString(StringIds.progressMessage));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	/**
	 * Starts the load only when the device is online and regId is non-empty. Otherwise it shows a
	 * toast: a no-connection message when offline, or the load-error message when online without
	 * an id. The task runs on the thread-pool executor, so it doesn't wait behind other AsyncTasks
	 * on the default serial executor. doInBackground ignores the three null Void arguments.
	 */
	public static void loadSharedNumbers(Context context, String baseUrl, View rootView, String regId) {
		NetworkChecker checker = new NetworkChecker(context);
		if (checker.isOnline() && regId != null && regId.length() > 0)
			new SharedNumbersTask(context, baseUrl, regId, rootView)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null, null, null});
		else if (!checker.isOnline())
			Toast.makeText(context, context.getResources().getString(StringIds.noConnection), Toast.LENGTH_LONG).show();
		else if (regId == null || regId.length() == 0)
			Toast.makeText(context, context.getResources().getString(StringIds.loadErrorMessage), Toast.LENGTH_LONG).show();
	}

	/**
	 * Maps a lowercase two-letter key to its flag drawable. Matching is exact, so "DE" or any
	 * unlisted key gets the default flag.
	 */
	private static int getCountryFlagRes(String countryCode) {
		int res = 0;
		switch (countryCode) {
			case "ar":
				res = ResourceIds.flagAr;
				break;
			case "at":
				res = ResourceIds.flagAt;
				break;
			case "au":
				res = ResourceIds.flagAu;
				break;
			case "be":
				res = ResourceIds.flagBe;
				break;
			case "bg":
				res = ResourceIds.flagBg;
				break;
			case "br":
				res = ResourceIds.flagBr;
				break;
			case "ca":
				res = ResourceIds.flagCa;
				break;
			case "co":
				res = ResourceIds.flagCo;
				break;
			case "de":
				res = ResourceIds.flagDe;
				break;
			case "el":
				res = ResourceIds.flagEl;
				break;
			case "es":
				res = ResourceIds.flagEs;
				break;
			case "eu":
				res = ResourceIds.flagEu;
				break;
			case "fr":
				res = ResourceIds.flagFr;
				break;
			case "uk":
				res = ResourceIds.flagUk;
				break;
			case "hk":
				res = ResourceIds.flagHk;
				break;
			case "hr":
				res = ResourceIds.flagHr;
				break;
			case "hu":
				res = ResourceIds.flagHu;
				break;
			case "il":
				res = ResourceIds.flagIl;
				break;
			case "in":
				res = ResourceIds.flagIn;
				break;
			case "it":
				res = ResourceIds.flagIt;
				break;
			case "kz":
				res = ResourceIds.flagKz;
				break;
			case "mx":
				res = ResourceIds.flagMx;
				break;
			case "no":
				res = ResourceIds.flagNo;
				break;
			case "pl":
				res = ResourceIds.flagPl;
				break;
			case "pt":
				res = ResourceIds.flagPt;
				break;
			case "ro":
				res = ResourceIds.flagRo;
				break;
			case "ru":
				res = ResourceIds.flagRu;
				break;
			case "sg":
				res = ResourceIds.flagSg;
				break;
			case "tr":
				res = ResourceIds.flagTr;
				break;
			case "ua":
				res = ResourceIds.flagUa;
				break;
			case "us":
				res = ResourceIds.flagUs;
				break;
			case "uz":
				res = ResourceIds.flagUz;
				break;
			case "za":
				res = ResourceIds.flagZa;
				break;
			default:
				res = ResourceIds.flagDefault;
		}
		return res;
	}

	/**
	 * Turns a color string from the server into an ARGB int. Every '#' is removed and one is added
	 * back in front. A three-digit form is doubled character by character, so "#0f0" becomes
	 * "00ff00" and parses to opaque green.
	 */
	private static int parseHexColor(String hexColor) {
		if (hexColor != null && hexColor.length() > 0 && !hexColor.equals("null")) {
			if (hexColor.contains("#"))
				hexColor = hexColor.replace("#", "");
			// Expand short form, e.g. "abc" -> "aabbcc"
			if (hexColor.length() == 3) {
				String fullHexColor = "";
				for (int i = 0; i < hexColor.length(); i++)
					fullHexColor = fullHexColor + hexColor.substring(i, i + 1) + hexColor.substring(i, i + 1);
				hexColor = fullHexColor;
			}
			try {
				// Color.parseColor accepts six or eight hex digits after '#'. Other forms throw,
				// are logged, and fall through to white.
				return Color.parseColor("#" + hexColor);
			} catch (IllegalArgumentException e) {
				AppUtils.logDebug("hexColorStringToInt", e.toString());
			}
		}
		// Null, empty or "null" input, and any value that failed to parse, all end up as white.
		return Color.WHITE;
	}
}
