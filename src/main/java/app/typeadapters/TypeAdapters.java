/*
 * Static registry of type adapter entries, all built once in the static initializer when the class
 * is first used. Each ValueAdapter is built from an integer code alone. It is then published bare,
 * paired with a primitive and boxed class in a PrimitiveAdapterEntry, or bound to one class in a
 * TypeAdapterEntry; some are first wrapped in com.google.gson.b_2 with argument 2. The class is
 * abstract and has no instance members, so it is used through its static fields.
 */
package app.typeadapters;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

public abstract class TypeAdapters {
    /**
     * Every field is assigned exactly once in the static block, and Java's class initialization
     * rules run that block before any of them is first read.
     */
    public static final ReactionState defaultFactory;
    public static final PrimitiveAdapterEntry booleanAdapter;
    public static final PrimitiveAdapterEntry byteAdapter;
    public static final PrimitiveAdapterEntry shortAdapter;
    public static final PrimitiveAdapterEntry integerAdapter;
    public static final PrimitiveAdapterEntry characterAdapter;
    public static final PrimitiveAdapterEntry localeFactory;
    public static final ValueAdapter numberFactory;
    public static final ValueAdapter stringBuilderFactory;
    public static final ValueAdapter stringValueFactory;
    public static final ValueAdapter stringBufferFactory;
    public static final ValueAdapter valueFactory;
    public static final TypeAdapterEntry classAdapter;
    public static final TypeAdapterEntry atomicIntegerAdapter;
    public static final TypeAdapterEntry bitSetAdapter;
    public static final TypeAdapterEntry atomicBooleanAdapter;
    public static final TypeAdapterEntry atomicIntegerArrayAdapter;
    public static final TypeAdapterEntry stringAdapter;
    public static final TypeAdapterEntry stringBuilderAdapter;
    public static final TypeAdapterEntry stringBufferAdapter;
    public static final TypeAdapterEntry urlAdapter;
    public static final TypeAdapterEntry uriAdapter;
    public static final TypeAdapterEntry inetAddressAdapter;
    public static final TypeAdapterEntry uuidAdapter;
    public static final TypeAdapterEntry currencyAdapter;
    public static final TypeAdapterEntry localeAdapter;
    public static final TypeAdapterEntry calendarAdapter;

    static {
        // Created first but never wrapped here, like numberFactory and the three factories with
        // codes 6 to 8; these are published bare.
        valueFactory = new ValueAdapter(22);
        // Boolean.TYPE is boolean.class, so the entry covers both the primitive and the boxed form
        // with a single ValueAdapter.
        booleanAdapter = new PrimitiveAdapterEntry(
            Boolean.TYPE,
            Boolean.class,
            new ValueAdapter(21)
        );
        byteAdapter = new PrimitiveAdapterEntry(
            Byte.TYPE,
            Byte.class,
            new ValueAdapter(23)
        );
        shortAdapter = new PrimitiveAdapterEntry(
            Short.TYPE,
            Short.class,
            new ValueAdapter(24)
        );
        integerAdapter = new PrimitiveAdapterEntry(
            Integer.TYPE,
            Integer.class,
            new ValueAdapter(25)
        );
        // The atomic types, Currency, Class and BitSet have their ValueAdapter wrapped in b_2 with
        // 2 before it goes into the entry; the unwrapped adapter is not kept anywhere.
        TypeAdapterEntry typeAdapterEntry3 = new TypeAdapterEntry(
            AtomicInteger.class,
            new com.google.gson.b_2(new ValueAdapter(26), 2),
            0
        );
        atomicIntegerAdapter = typeAdapterEntry3;
        TypeAdapterEntry typeAdapterEntry4 = new TypeAdapterEntry(
            AtomicBoolean.class,
            new com.google.gson.b_2(new ValueAdapter(27), 2),
            0
        );
        atomicBooleanAdapter = typeAdapterEntry4;
        TypeAdapterEntry typeAdapterEntry5 = new TypeAdapterEntry(
            AtomicIntegerArray.class,
            new com.google.gson.b_2(
                new ValueAdapter(0),
                2
            ),
            0
        );
        atomicIntegerArrayAdapter = typeAdapterEntry5;
        numberFactory = new ValueAdapter(1);
        characterAdapter = new PrimitiveAdapterEntry(
            Character.TYPE,
            Character.class,
            new ValueAdapter(4)
        );
        // Kept local, so the code 5 adapter reaches callers only through stringAdapter. The bare
        // fields with codes 6, 7 and 8 are separate instances from those inside
        // stringBuilderAdapter (9) and stringBufferAdapter (11).
        ValueAdapter stringFactory = new ValueAdapter(5);
        stringBuilderFactory = new ValueAdapter(6);
        stringValueFactory = new ValueAdapter(7);
        stringBufferFactory = new ValueAdapter(8);
        stringAdapter = new TypeAdapterEntry(
            String.class,
            stringFactory,
            0
        );
        stringBuilderAdapter = new TypeAdapterEntry(
            StringBuilder.class,
            new ValueAdapter(9),
            0
        );
        stringBufferAdapter = new TypeAdapterEntry(
            StringBuffer.class,
            new ValueAdapter(11),
            0
        );
        urlAdapter = new TypeAdapterEntry(
            URL.class,
            new ValueAdapter(12),
            0
        );
        uriAdapter = new TypeAdapterEntry(
            URI.class,
            new ValueAdapter(13),
            0
        );
        // The last argument is 1 here and in calendarAdapter, and 0 in every other
        // TypeAdapterEntry.
        inetAddressAdapter = new TypeAdapterEntry(
            InetAddress.class,
            new ValueAdapter(14),
            1
        );
        uuidAdapter = new TypeAdapterEntry(
            UUID.class,
            new ValueAdapter(15),
            0
        );
        currencyAdapter = new TypeAdapterEntry(
            Currency.class,
            new com.google.gson.b_2(
                new ValueAdapter(16),
                2
            ),
            0
        );
        // Built with the one-argument constructor, so unlike the other PrimitiveAdapterEntry
        // fields no class pair is passed.
        localeFactory = new PrimitiveAdapterEntry(
            new ValueAdapter(17)
        );
        localeAdapter = new TypeAdapterEntry(
            Locale.class,
            new ValueAdapter(18),
            0
        );
        // The class bound here is com.google.gson.f_2, as written; the field's name does not
        // change which type the entry is keyed on.
        calendarAdapter = new TypeAdapterEntry(
            com.google.gson.f_2.class,
            new ValueAdapter(19),
            1
        );
        // The only field that is neither a ValueAdapter nor an entry built around one.
        defaultFactory = new ReactionState(2);
        classAdapter = new TypeAdapterEntry(
            Class.class,
            new com.google.gson.b_2(
                new ValueAdapter(10),
                2
            ),
            0
        );
        bitSetAdapter = new TypeAdapterEntry(
            BitSet.class,
            new com.google.gson.b_2(
                new ValueAdapter(20),
                2
            ),
            0
        );
    }
}
