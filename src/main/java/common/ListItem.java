package common;

/**
 * One row of a menu list: an icon, a subject and an accessory icon.
 */
public class ListItem
{
	int icon;
	String subject;
	int accessory;

	public ListItem(int icon, String subject, int accessory)
	{
		this.icon = icon;
		this.subject = subject;
		this.accessory = accessory;
	}

	public int getIcon()
	{
		return icon;
	}

	public String getSubject()
	{
		return subject;
	}
}
