/*
 * Rebuilds a ParcelEntry from a parcel written as tagged fields: validateHeader gives the end
 * position, then each field header is read and routed by its low 16 bits, which the char cast
 * keeps, to a boolean, a string or one of two ints, and unknown ids are skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelEntryCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel( Parcel parcel )
    {
        int end = ParcelReader.validateHeader( parcel ) ;
        boolean flag = false ;
        int secondValue = 0 ;
        String text = null ;
        int firstValue = 0 ;
        // Fields absent from the parcel keep these defaults of false, null and 0.
        while ( parcel.dataPosition() < end )
        {
            int header = parcel.readInt() ;
            // Field 3 goes to the constructor's third argument and field 4 to its fourth, even
            // though secondValue is declared first.
            switch ( ( char ) header )
            {
                case 1 :
                    flag = ParcelReader.readBoolean( parcel , header ) ;
                    break ;
                case 2 :
                    text = ParcelReader.readString( parcel , header ) ;
                    break ;
                case 3 :
                    firstValue = ParcelReader.readInt( parcel , header ) ;
                    break ;
                case 4 :
                    secondValue = ParcelReader.readInt( parcel , header ) ;
                    break ;
                default :
                    ParcelReader.skipField( parcel , header ) ;
            }
        }
        ParcelReader.checkEnd( parcel , end ) ;
        return new ParcelEntry( flag , text , firstValue , secondValue ) ;
    }

    @Override
    public final Object[] newArray( int i )
    {
        return new ParcelEntry[ i ] ;
    }
}
