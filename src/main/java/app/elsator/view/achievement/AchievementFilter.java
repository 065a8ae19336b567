/*
 * Holds a filter entry's title and subtitle plus two flags; the flags are public fields, so
 * callers can change them directly or through the setters.
 */
package app.elsator.view.achievement;

public class AchievementFilter {
	
	private String title;
	private String subtitle;
	
	public boolean enabled;
	public boolean visible;
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getSubtitle() {
		return subtitle;
	}
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
