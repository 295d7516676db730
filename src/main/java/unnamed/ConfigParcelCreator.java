package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ConfigParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = lq1.r(parcel);
        long field6 = 0;
        long field7 = 0;
        long field13 = 0;
        long field14 = 0;
        long field22 = 0;
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        String field8 = null;
        String field12 = null;
        Boolean field21 = null;
        ArrayList<String> field23 = null;
        String field19 = null;
        String field24 = null;
        String field25 = "";
        String field26 = field25;
        boolean field9 = true;
        boolean field16 = true;
        boolean field10 = false;
        boolean field18 = false;
        String field27 = null;
        long field11 = -2147483648L;
        int field15 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case '\u0002':
                    field2 = lq1.e(parcel, header);
                    break;
                case '\u0003':
                    field3 = lq1.e(parcel, header);
                    break;
                case '\u0004':
                    field4 = lq1.e(parcel, header);
                    break;
                case '\u0005':
                    field5 = lq1.e(parcel, header);
                    break;
                case '\u0006':
                    field6 = lq1.o(parcel, header);
                    break;
                case '\u0007':
                    field7 = lq1.o(parcel, header);
                    break;
                case '\b':
                    field8 = lq1.e(parcel, header);
                    break;
                case '\t':
                    field9 = lq1.k(parcel, header);
                    break;
                case '\n':
                    field10 = lq1.k(parcel, header);
                    break;
                case '\u000b':
                    field11 = lq1.o(parcel, header);
                    break;
                case '\f':
                    field12 = lq1.e(parcel, header);
                    break;
                case '\r':
                    field13 = lq1.o(parcel, header);
                    break;
                case '\u000e':
                    field14 = lq1.o(parcel, header);
                    break;
                case '\u000f':
                    field15 = lq1.n(parcel, header);
                    break;
                case '\u0010':
                    field16 = lq1.k(parcel, header);
                    break;
                case '\u0012':
                    field18 = lq1.k(parcel, header);
                    break;
                case '\u0013':
                    field19 = lq1.e(parcel, header);
                    break;
                case '\u0015':
                    int size = lq1.p(parcel, header);
                    if (size != 0) {
                        lq1.s(parcel, header, size, 4);
                        field21 = Boolean.valueOf(parcel.readInt() != 0);
                        break;
                    } else {
                        field21 = null;
                        break;
                    }
                case '\u0016':
                    field22 = lq1.o(parcel, header);
                    break;
                case '\u0017':
                    field23 = lq1.g(parcel, header);
                    break;
                case '\u0018':
                    field24 = lq1.e(parcel, header);
                    break;
                case '\u0019':
                    field25 = lq1.e(parcel, header);
                    break;
                case '\u001a':
                    field26 = lq1.e(parcel, header);
                    break;
                case '\u001b':
                    field27 = lq1.e(parcel, header);
                    break;
                default:
                    lq1.q(parcel, header);
                    break;
            }
        }
        lq1.j(parcel, end);
        return new nb7(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field18, field19, field21, field22, field23, field24, field25, field26, field27);
    }

    @Override
    public final Object[] newArray(int size) {
        return new nb7[size];
    }
}
