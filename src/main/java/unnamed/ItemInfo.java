/*
 * Abstract item description; subclasses supply the title and the locked and enabled states.
 */
package unnamed;

public abstract class ItemInfo {

	/**
	 * アイテム名
	 */
	public abstract String getTitle();

	/**
	 * ロックされているか
	 */
	public abstract boolean isLocked();

	/**
	 * 有効か
	 */
	public abstract boolean isEnabled();

}
