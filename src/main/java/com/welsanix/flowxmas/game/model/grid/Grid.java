/*
 * Holds a width-by-height board of Field cells in one row-major array and answers neighbor, border
 * and lookup queries over it. Row 0 is the bottom row: the Top neighbor is row+1 and the Bottom
 * neighbor row-1, with null past any edge. switchConnection toggles a link on both adjacent cells,
 * and the string methods serialize every cell in index order. The two powered flags are only
 * stored here; callers set them.
 */
package com.welsanix.flowxmas.game.model.grid;

public class Grid {
	
	private final int width, height;
	private final Field[] fields;
	private boolean wholeGridPowered, allLightsPowered;
	
	public Grid(int width, int height) {
		this.width = width;
		this.height = height;
		fields = createFields();
	}

	/**
	 * Index is width*row + col, so with width 4 the cell at col 1, row 2 lands at 9; getField and
	 * getFieldIndex use the same formula.
	 */
	private Field[] createFields() {
		Field[] fields = new Field[width * height];
		for( int col = 0; col < width; col++ ) { 		
			for( int row = 0; row < height; row++ ) {
				fields[width * row + col] = new Field(col,row);
			}
		}
		return fields;
	}
	
	public Field getField(int i) {
		return fields[i];
	}
	
	public Field getField(int col, int row) {
		return fields[width * row + col];
	}

	public int getFieldIndex(Field field) {
		return field.getCol() + field.getRow() * width;
	}
	
	/**
	 * None, like Left, yields the left neighbor.
	 */
	public Field getField(Field field, Direction dir) {
		return ( dir == Direction.Top ? getTopField(field) 
		    : dir == Direction.Right ? getRightField(field) 
		    : dir == Direction.Bottom ? getBottomField(field)  
		    : getLeftField(field) );
	}
	
	/**
	 * Null on the top row, row height-1.
	 */
	public Field getTopField(Field field) {
		int row = field.getRow();
		int col = field.getCol();
		return row < height-1 ? getField(col, row+1) : null;
	}

	public Field getRightField(Field field) {
		int row = field.getRow();
		int col = field.getCol();
		return col < width-1 ? getField(col+1, row) : null;
	}

	public Field getBottomField(Field field) {
		int row = field.getRow();
		int col = field.getCol();
		return row > 0 ? getField(col, row-1) : null;
	}

	public Field getLeftField(Field field) {
		int row = field.getRow();
		int col = field.getCol();
		return col > 0 ? getField(col-1, row) : null;
	}

	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
	/**
	 * Returns the backing array itself, so writes to it change the grid.
	 */
	public Field[] getFields() {
		return fields;
	}

	public void unsetAllConnections() {
		int count = fields.length;
		for( int i = 0; i < count; i++ ) {
			fields[i].unsetConnections();
		}
	}
	
	/**
	 * Finds which side other lies on and toggles that flag on both cells; a cell that is not
	 * adjacent changes nothing. Each cell's setter applies its own blocked and forced checks, so
	 * one side may toggle while the other stays.
	 */
	public void switchConnection(Field field, Field other) {
		if( other == getLeftField(field) ) {
			field.setConnectsLeft( !field.connectsLeft() );
			other.setConnectsRight( !other.connectsRight() );
		}
		if( other == getRightField(field) ) {
			field.setConnectsRight( !field.connectsRight() );
			other.setConnectsLeft( !other.connectsLeft() );
		}
		if( other == getTopField(field) ) {
			field.setConnectsTop( !field.connectsTop() );
			other.setConnectsBottom( !other.connectsBottom() );
		}
		if( other == getBottomField(field) ) {
			field.setConnectsBottom( !field.connectsBottom() );
			other.setConnectsTop( !other.connectsTop() );
		}
	}
	
	public boolean onBorder(Field f) {
		int col = f.getCol();
		int row = f.getRow();
		return ( col == 0 || col == width-1 
			  || row == 0 || row == height-1 );
	}

	/**
	 * Needs both a column edge and a row edge.
	 */
	public boolean onCorner(Field f) {
		int col = f.getCol();
		int row = f.getRow();
		return ( (col == 0 ||col == width-1)
			  && (row == 0 || row == height-1) );
	}
	
	/**
	 * Four digits per cell in Top, Right, Bottom, Left order, matching Field.getStringNotation, so
	 * a 2x2 grid gives 16 characters.
	 */
	public String convertToString() {
		StringBuffer data = new StringBuffer();
		int size = fields.length;
		for( int i = 0; i < size; i++ ) {
			Field f = fields[i];
			data.append( f.connectsTop() ? 1 : 0 );
			data.append( f.connectsRight() ? 1 : 0 );
			data.append( f.connectsBottom() ? 1 : 0 );
			data.append( f.connectsLeft() ? 1 : 0 );
		}
		return data.toString();
	}

	/**
	 * One symbol per cell: S for a socket, the light number for a light, a space otherwise.
	 */
	public String convertToObjectsString() {
		StringBuffer data = new StringBuffer();
		int size = fields.length;
		for( int i = 0; i < size; i++ ) {
			Field f = fields[i];
			if( f.getFieldType() == FieldType.SOCKET ) {
				data.append("S");
			} else if( f.getFieldType() == FieldType.LIGHT ) {
				data.append(f.getLightNumber());
			} else {
				data.append(" ");
			}
		}
		return data.toString();
	}

	public void setWholeGridPowered(boolean wholeGridPowered) {
		this.wholeGridPowered = wholeGridPowered;
	}
	
	public boolean isWholeGridPowered() {
		return wholeGridPowered;
	}
	
	public boolean areAllLightsPowered() {
		return allLightsPowered;
	}

	public void setAllLightsPowered(boolean allLightsPowered) {
		this.allLightsPowered = allLightsPowered;
	}

	/**
	 * Returns the first cell in index order whose number matches, or null.
	 */
	public Field getLightWithNumber(int lightNumber) {
		int count = fields.length;
		for( int i = 0; i < count; i++ ) {
			if( fields[i].getLightNumber() == lightNumber ) {
				return fields[i];
			}
		}
		return null;
	}
	
	/**
	 * First socket in index order, or null if there is none.
	 */
	public Field getSocket() {
		int count = fields.length;
		for( int i = 0; i < count; i++ ) {
			if( fields[i].getFieldType() == FieldType.SOCKET ) {
				return fields[i];
			}
		}
		return null;
	}
	
	/**
	 * Snapshots every cell's current links as its proper layout.
	 */
	public void rememberProperConnections() {
		int count = fields.length;
		for( int i = 0; i < count; i++ ) {
			fields[i].rememberProperConnections();
		}
	}
	
}
