/*
 * Models one cell of the grid: four side-connection flags with a running count, a snapshot of the
 * solved flags, per-side forced locks, a blocked lock, and light number, power and blink state.
 * The four setConnects methods are the only path that checks the locks and keeps connectSides
 * equal to the number of set flags. The switch methods go through those setters, while
 * unsetConnections, rotate and the snapshot methods write the flags directly. Until
 * rememberProperConnections runs, the proper flags are all false, so areConnectionsProper is true
 * only for a cell with no connections.
 */
package com.welsanix.flowxmas.game.model.grid;

public class Field {
	
	private final int row, col;
	private FieldType fieldType;
	
	private int connectSides; // how many sides connect with the neighbors
	private boolean connectsTop, connectsBottom, connectsRight, connectsLeft;
	/**
	 * Snapshot taken by rememberProperConnections and compared against the live flags.
	 */
	private boolean properConnectsTop, properConnectsBottom, properConnectsRight, properConnectsLeft;
	private boolean forcedTop, forcedRight, forcedBottom, forcedLeft; // when any is set, only forced sides may change
	private boolean blocked; // blocked connections
	private boolean powered;
	private int lightNumber;
	private boolean lightNumberHidden;

	/**
	 * Cached text of lightNumber, refreshed by setLightNumber; null until it is first called.
	 */
	private String lightNumberString;
	/**
	 * Reused by every getStringNotation call and cleared at its start.
	 */
	private final StringBuilder stringNotation;
	
	private int blinkFrame;
	
	/**
	 * x is the column and y the row; the locks, light number and blink frame start at their zero
	 * defaults.
	 */
	public Field(int x, int y) {
		col = x;
		row = y;
		fieldType = FieldType.NONE;
		connectSides = 0;
		connectsTop = false;
		connectsBottom = false;
		connectsRight = false;
		connectsLeft = false;
		powered = false;
		stringNotation = new StringBuilder();
	}
	
	public void setFieldType(FieldType type) {
		fieldType = type;
	}
	
	public FieldType getFieldType() {
		return fieldType;
	}
	
	public int getCol() {
		return col;
	}

	public int getRow() {
		return row;
	}

	public void switchConnectsTop() {
		setConnectsTop(!connectsTop);
	}

	public void switchConnectsRight() {
		setConnectsRight(!connectsRight);
	}

	public void switchConnectsBottom() {
		setConnectsBottom(!connectsBottom);
	}

	public void switchConnectsLeft() {
		setConnectsLeft(!connectsLeft);
	}
	
	/**
	 * Does nothing when the flag already has this value or the cell is blocked; if any side is
	 * forced, only a forced Top may change. Otherwise the count moves by one, e.g. a count of 1
	 * becomes 2 when Top is turned on.
	 */
	public void setConnectsTop(boolean connects) {
		if( connectsTop == connects || blocked )
			return;
		if(    (forcedTop || forcedRight || forcedBottom || forcedLeft)
			&& !forcedTop  )
			return;
		
		connectsTop = connects;
		int step = connects ? 1 : -1;
		connectSides = connectSides + step;
	}

	public void setConnectsRight(boolean connects) {
		if( connectsRight == connects || blocked )
			return;
		if(    (forcedTop || forcedRight || forcedBottom || forcedLeft)
			&& !forcedRight  )
			return;
		
		connectsRight = connects;
		int step = connects ? 1 : -1;
		connectSides = connectSides + step;
	}

	public void setConnectsBottom(boolean connects) {
		if( connectsBottom == connects || blocked )
			return;
		if(    (forcedTop || forcedRight || forcedBottom || forcedLeft)
			&& !forcedBottom  )
			return;
		
		connectsBottom = connects;
		int step = connects ? 1 : -1;
		connectSides = connectSides + step;
	}

	public void setConnectsLeft(boolean connects) {
		if( connectsLeft == connects || blocked )
			return;
		if(    (forcedTop || forcedRight || forcedBottom || forcedLeft)
			&& !forcedLeft  )
			return;
		
		connectsLeft = connects;
		int step = connects ? 1 : -1;
		connectSides = connectSides + step;
	}

	/**
	 * Any value other than Top, Right or Bottom, None included, reads the left flag.
	 */
	public boolean connects(Direction dir) {
		return ( dir == Direction.Top ? connectsTop 
			   : dir == Direction.Right ? connectsRight 
		       : dir == Direction.Bottom ? connectsBottom 
		       : connectsLeft); 
	}
	
	public boolean connectsTop() {
		return connectsTop;
	}

	public boolean connectsRight() {
		return connectsRight;
	}

	public boolean connectsBottom() {
		return connectsBottom;
	}

	public boolean connectsLeft() {
		return connectsLeft;
	}
	
	public int getConnectSides() {
		return connectSides;
	}
	
	public boolean isEmpty() {
		return connectSides == 0;
	}
	
	/**
	 * Two opposite sides, Top+Bottom or Left+Right, e.g. notation 1010.
	 */
	public boolean isLine() {
		return connectSides == 2 
			 && ( ( connectsBottom() && connectsTop() ) 
			     || ( connectsLeft() && connectsRight() ) );
	}
	
	/**
	 * Two sides that are not opposite: with exactly two set, one pair must differ, so Top+Right
	 * (1100) is a corner while 1010 is not.
	 */
	public boolean isCorner() {
		return connectSides == 2 
			 && ( ( connectsBottom() != connectsTop() ) 
				 || ( connectsLeft() != connectsRight() ) );
	}
	
	public void unsetConnections() {
		connectsTop = false;
		connectsRight = false;
		connectsBottom = false;
		connectsLeft = false;
		connectSides = 0;
	}
	
	/**
	 * Moves each connection one side clockwise (Top to Right, Right to Bottom, Bottom to Left,
	 * Left to Top), e.g. 1100 becomes 0110. The count stays valid because no flag is added or
	 * lost, and the blocked and forced locks are not checked.
	 */
	public void rotate() {
		boolean tmp = connectsLeft;
		connectsLeft = connectsBottom;
		connectsBottom = connectsRight;
		connectsRight = connectsTop;
		connectsTop = tmp;
	}
	
	/**
	 * Four characters in Top, Right, Bottom, Left order; a new String is returned, so later calls
	 * do not change earlier results.
	 */
	public CharSequence getStringNotation() {
		stringNotation.setLength(0);
		stringNotation.append( connectsTop ? "1" : "0" );
		stringNotation.append( connectsRight ? "1" : "0" );
		stringNotation.append( connectsBottom ? "1" : "0" );
		stringNotation.append( connectsLeft ? "1" : "0" );
		return stringNotation.toString();
	}

	public void setLightNumber(int lightNumber) {
		this.lightNumber = lightNumber;
		lightNumberString = String.valueOf(lightNumber);
	}
	
	public int getLightNumber() {
		return lightNumber;
	}
	
	public void setLightNumberHidden(boolean lightNumberHidden) {
		this.lightNumberHidden = lightNumberHidden;
	}
	
	public boolean isLightNumberHidden() {
		return lightNumberHidden;
	}

	public void setPowered(boolean powered) {
		this.powered = powered;
	}
	
	public boolean isPowered() {
		return powered;
	}
	
	public CharSequence getLightNumberAsString() {
		return lightNumberString;
	}
	
	/**
	 * Stores the current flags as the solved layout, which areConnectionsProper and the
	 * properConnects getters compare against.
	 */
	public void rememberProperConnections() {
		properConnectsTop = connectsTop;
		properConnectsRight = connectsRight;
		properConnectsBottom = connectsBottom;
		properConnectsLeft = connectsLeft;
	}
	
	public boolean areConnectionsProper() {
		return    properConnectsTop == connectsTop
			   && properConnectsRight == connectsRight
			   && properConnectsBottom == connectsBottom
			   && properConnectsLeft == connectsLeft;
	}
	
	public boolean properConnectsTop() {
		return properConnectsTop;
	}

	public boolean properConnectsRight() {
		return properConnectsRight;
	}

	public boolean properConnectsBottom() {
		return properConnectsBottom;
	}

	public boolean properConnectsLeft() {
		return properConnectsLeft;
	}

	public void setForcedTop(boolean forcedTop) {
		this.forcedTop = forcedTop;
	}

	public boolean isForcedTop() {
		return forcedTop;
	}

	public void setForcedRight(boolean forcedRight) {
		this.forcedRight = forcedRight;
	}

	public boolean isForcedRight() {
		return forcedRight;
	}

	public void setForcedBottom(boolean forcedBottom) {
		this.forcedBottom = forcedBottom;
	}

	public boolean isForcedBottom() {
		return forcedBottom;
	}

	public void setForcedLeft(boolean forcedLeft) {
		this.forcedLeft = forcedLeft;
	}

	public boolean isForcedLeft() {
		return forcedLeft;
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}
	
	public boolean isBlocked() {
		return blocked;
	}
	
	public int getBlinkFrame() {
		return blinkFrame;
	}

	public void setBlinkFrame(int frame) {
		this.blinkFrame = frame;
	}

}
