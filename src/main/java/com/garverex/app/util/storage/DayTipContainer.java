/*
 * Holds one list of tips, which starts empty, and hands back its last tip.
 */
package com.garverex.app.util.storage;

import java.util.ArrayList;

public class DayTipContainer {
	public ArrayList<Tip> getTips() {

		return tips;
	}

	public void setTips(ArrayList<Tip> tips) {
		this.tips = tips;
	}

	public Tip getLastTip(){
		Tip indexTip = null;
		try {
			// An empty or null list throws here and the exception is caught, so null is returned.
			indexTip = getTips().get(getTips().size() - 1);
		}catch (Exception e){
		}
		return indexTip;
	}

	private ArrayList<Tip> tips=new ArrayList<>();
}
