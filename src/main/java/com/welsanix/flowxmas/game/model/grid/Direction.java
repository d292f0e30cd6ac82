/*
 * Names the four grid sides plus None; getOpposite maps each side to its reverse and None to
 * itself.
 */
package com.welsanix.flowxmas.game.model.grid;

public enum Direction {
	
	None, Top, Right, Bottom, Left;

	public static Direction[] dirs() {
		return new Direction[] {Top, Right, Bottom, Left};
	}
	
	public Direction getOpposite() {
		return ( this == None ? None 
			   : this == Top ? Bottom
			   : this == Bottom ? Top 
			   : this == Right ? Left 
			   : Right ); 
	}
	
}
