/*
 * Serializable base for all ad kinds, holding the type that selects the dialog.
 */
package app.ads.model;

import java.io.Serializable;

public abstract class Ad implements Serializable {

	protected AdType type;

	public void setType(AdType type) {
		this.type = type;
	}

	public AdType getType() {
		return type;
	}
}
