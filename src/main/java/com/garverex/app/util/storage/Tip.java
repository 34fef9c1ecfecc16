/*
 * Models one betting tip as loaded strings plus values derived from them. fillData must be called
 * after the fields are set. It defaults rate, parses star into trust, and turns time into a
 * timestamp, a day-start timestamp and display text. It then overrides trust and star from the
 * odds and classifies the sport from the league. getSportType matches sport keywords in the league
 * and also stores a shortened league name in newLeague.
 */
package com.garverex.app.util.storage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class Tip {

	public static final int TYPE_UNSET=-1;
	public static final int TYPE_UNKNOWN = 0;
	public static final int TYPE_FOOTBALL = 1;
	public static final int TYPE_TENNIS = 2;
	public static final int TYPE_BASKET = 3;
	public static final int TYPE_HOCKEY = 4;
	public static final int TYPE_HANDBALL = 5;
	public static final int TYPE_VOLLEY = 6;
	public static final int TYPE_BASEBALL = 7;
	public static final int TYPE_SNOOKER = 8;

	public String title;
	public String time;
	public String league;

	public String prediction;
	public String odd;
	public String score;
	public String star;
	public String win;
	public String win_all;

	public String newrate;
	public String rate;

	public boolean showDate;
	public boolean obfuscated = false;

	public int percent;
	public int calculate;

	/**
	 * Transient, so these are left out of serialization; fillData sets them.
	 */
	public transient int trust = 0;

	public transient String formattedTime = "";

	public transient long timestamp;
	public transient long timestamp_day;

	public Tip(String title, String time, String league, String prediction, String odd, String score, String star, String win, boolean showDate) {
		this.title = title;
		this.time = time;
		this.league = league;
		this.prediction = prediction;
		this.odd = odd;
		this.score = score;
		this.star = star;
		this.win = win;
		this.showDate = showDate;

	}

	public int sportType = TYPE_UNSET;

	/**
	 * Returns 0 when odd is null or not a number. For example, "1.5 push" gives 0, because the
	 * push text is not stripped here.
	 */
	public float getOdd() {
		float odd_f=0;
		try{
			odd_f=Float.parseFloat(odd);
		}catch(Exception e){}
		return odd_f;
	}

	/**
	 * Maps the odds to a trust level from 1 to 5 after removing "push"/"Push", with lower odds
	 * giving more trust: 1.30 gives 4, 1.50 gives 2 and 2.10 gives 1. star is overwritten to
	 * match. If odd is null or can't be parsed, both keep their earlier values.
	 */
	public void setTrustArtificial() {
		try {
			float odd_f = Float.parseFloat(odd.replace("push", "").replace("Push", ""));

			if (odd_f < 1.25)
				trust = 5;
			else if (odd_f < 1.35)
				trust = 4;
			else if (odd_f < 1.45)
				trust = 3;
			else if (odd_f < 1.6)
				trust = 2;
			else
				trust = 1;

			star = "" + trust;
		}catch (Exception e){

		}
	}

	public void fillData() {
		if (rate == null) {
			rate = "0";
		}


		if (star != null) {
			try {
				trust = Integer.parseInt(star);
			} catch (NumberFormatException e) {

			}
		}

		if (time != null) {
			try {
				timestamp = new SimpleDateFormat("dd-MM-yyyy HH:mm")
						.parse(time).getTime();

				Calendar c = GregorianCalendar.getInstance();

				c.setTimeInMillis(timestamp);
				// Only hour and minute are cleared. Seconds and milliseconds are already zero
				// because the parse pattern stops at minutes, so the result is local midnight of
				// that day.
				c.set(Calendar.HOUR_OF_DAY, 0);
				c.set(Calendar.MINUTE, 0);

				timestamp_day = c.getTimeInMillis();
			} catch (Exception e) {

			}
			// timestamp stays at its initial 0 when parsing failed, and formattedTime then keeps
			// its initial value.
			if (timestamp > 0) {
				TimeZone timeZone = Calendar.getInstance().getTimeZone();
				SimpleDateFormat sdf = new SimpleDateFormat("dd MMM | HH:mm");
				sdf.setTimeZone(timeZone);

				TimeZone t2 = TimeZone
						.getTimeZone("Europe/Bucharest");
				TimeZone t1 = TimeZone.getDefault();

				// Shifts the time by the device's raw offset minus Bucharest's raw offset,
				// ignoring daylight saving. On a UTC device, with Bucharest at +2h, the shown time
				// is two hours earlier.
				long a = t1.getRawOffset() - t2.getRawOffset() + timestamp;

				Date d = new Date(a);

				formattedTime = sdf.format(d);

			}
		}
		// Runs after the star parse, so an odd that parses replaces the trust taken from star.
		setTrustArtificial();

		setSportType();

	}

	private static final String[] football = {"football", "fotball", "footbal", "fotbal"};
	private static final String[] tennis = {"tennis", "tenis", "tenys"};
	private static final String[] basket = {"basketball", "basketbal", "basket","baschetball","baschetbal", "baschet"};
	private static final String[] hockey = {"hockey", "hokey", "hochey", "hockei", "hochei"};
	private static final String[] handball = {"handball", "handbal"};
	private static final String[] volley = {"volley", "voley", "vollei", "volei"};
	private static final String[] baseball = {"baseball", "basebal"};
	private static final String[] snooker = {"snooker", "snoker"};

	private void setSportType() {

		sportType = getSportType();

	}

	public String newLeague = "";

	/**
	 * Returns a cached sportType only when it is above TYPE_FOOTBALL; unset, unknown and football
	 * are worked out again. The keyword lists are tried in the order below against the lowercased
	 * league, and the first hit wins, so a league that names two sports gets the earlier one. Each
	 * hit also sets newLeague; no hit leaves it unchanged.
	 */
	public int getSportType() {
		String leag = league;
		if (leag == null) {
			return TYPE_UNKNOWN;
		}
		if (sportType > TYPE_FOOTBALL) {
			return sportType;
		}

		for (String s : football) {
			if (leag.toLowerCase().contains(s)) {
				newLeague = processSportText(leag, s);
				return TYPE_FOOTBALL;
			}
		}

		for (String s : tennis) {
			if (leag.toLowerCase().contains(s)) {
				newLeague = processSportText(leag, s);
				return TYPE_TENNIS;
			}
		}

		for (String s : basket) {
			if (leag.toLowerCase().contains(s)) {
				newLeague = processSportText(leag, s);
				return TYPE_BASKET;
			}
		}

		for (String s : hockey) {
			if (leag.toLowerCase().contains(s)) {
				newLeague = processSportText(leag, s);
				return TYPE_HOCKEY;
			}
		}

		for (String s : handball) {
			if (leag.toLowerCase().contains(s)) {
				newLeague = processSportText(leag, s);
				return TYPE_HANDBALL;
			}
		}

		for (String s : volley) {
			if (leag.toLowerCase().contains(s)) {
				newLeague = processSportText(leag, s);
				return TYPE_VOLLEY;
			}
		}

		for (String s : baseball) {
			if (leag.toLowerCase().contains(s)) {
				newLeague = processSportText(leag, s);
				return TYPE_BASEBALL;
			}
		}

		for (String s : snooker) {
			if (leag.toLowerCase().contains(s)) {
				newLeague = processSportText(leag, s);
				return TYPE_SNOOKER;
			}
		}

		return TYPE_UNKNOWN;
	}

	/**
	 * Drops the leading sport keyword and an optional following dash
	 * from the league name.
	 *
	 * @param leag league name
	 * @param s sport keyword found in the league name
	 * @return the shortened league name
	 */
	private String processSportText(String leag, String s) {
		String ret = leag;

		try {
			ret = ret.trim();
			// Cuts the keyword when the name starts with it, e.g. "Football - Premier League" becomes
			// "Premier League".
			if (ret.toLowerCase().startsWith(s)) {
				ret = ret.substring(s.length());
			}
			ret = ret.trim();
			// When nothing is left after the cut, this throws and the catch returns the remainder,
			// so a league that is only "Football" gives an empty name.
			String next = ret.substring(0, 1);
			if (next.equalsIgnoreCase("-")) {
				ret = ret.substring(1);
				ret = ret.trim();
			}
		} catch (Exception e) {
		}
		return ret;
	}

}
