/*
 * A mutable int holder ordered by its value, so instances work with Comparable-based sorting.
 */
package valrelix;




public class PInteger implements Comparable
{
	private int value;

	public PInteger() 
	{
		this(0);
	}

	public PInteger(int value) 
	{
		this.value = value;
	}

	 public int intValue( ) 
	{
		return value;
	}

	public void setIntValue( int value )
	{
		this.value  = value;
	}

	 public int compareTo( PInteger anotherInteger) 
	{
		int thisVal = this.value;
		int anotherVal = anotherInteger.intValue();
		return (thisVal<anotherVal ? -1 : (thisVal==anotherVal ? 0 : 1));
	}

	 /**
	  * Casts its argument, so a non-PInteger throws ClassCastException.
	  */
	 public int compareTo( Object o ) 
	{
		return compareTo( (PInteger) o );
	}

	public String toString() 
	{
		return String.valueOf( value);
	}

}
