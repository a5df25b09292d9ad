/*
 * Holds a user's profile as nullable fields built from nested enums, and turns them into the
 * integer codes the getters return. Both constructors delegate to a setProfile overload, which
 * stores the array references as given rather than copying their contents. The scalar getters
 * dereference their field directly, so that field must be set, while the list getters and
 * getPartnerGender handle null. Each nested enum pairs a fixed int code with a label from toString
 * and a getEnum lookup that maps a code back to its constant.
 */
package elrito.resguard.android.rgsdk.settings;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class RGUser {
    /**
     * All fields start null and stay so until a setProfile call assigns them; being public, they
     * can also be changed directly.
     */
    public String userName   = null;
    public AgeRange userAge = null;
    public Gender userGender = null;
    public Gender partnerGender = null;
    public Diagnosis[] userDiagnosis = null;
    public ModeInBedroom sleepMode = null;
    public BedroomSize bedroomSize = null;
    public SmokingHabit smokeHabit = null;
    public CoughHabit[] coughHabit = null;

    /**
     * User profile info
     * @param name Name of User
     * @param age User age
     * @param mGender User Gender
     * @param partnerGender Partner Gender
     * @param mDiagnosis User diagnosis. Ex: Asthma, COPD,...
     * @param mSleepMode User sleep mode
     * @param roomSize User room size
     * @param mSmokeStatus User smoke status
     * @param mCoughHabit User cough habit
     */
    public RGUser(String name, AgeRange age, Gender mGender,
                  Gender partnerGender,
                  Diagnosis[] mDiagnosis, ModeInBedroom mSleepMode,
                  BedroomSize roomSize, SmokingHabit mSmokeStatus,
                  CoughHabit[] mCoughHabit) {
        setProfile(name, age, mGender, partnerGender, mDiagnosis, mSleepMode, roomSize, mSmokeStatus, mCoughHabit);
    }

    /**
     * User profile info without partner gender.
     */
    public RGUser(String name, AgeRange age, Gender mGender,
                  Diagnosis[] mDiagnosis, ModeInBedroom mSleepMode,
                  BedroomSize roomSize, SmokingHabit mSmokeStatus,
                  CoughHabit[] mCoughHabit) {
        // After this constructor partnerGender stays null, so getPartnerGender reports the code of
        // OTHERS, which is 2.
        setProfile(name, age, mGender, mDiagnosis, mSleepMode, roomSize, mSmokeStatus, mCoughHabit);
    }

    public final void setProfile(String name, AgeRange age, Gender mGender,
                            Gender partnerGender,
            Diagnosis[] mDiagnosis, ModeInBedroom mSleepMode, BedroomSize roomSize,
                            SmokingHabit mSmokeStatus, CoughHabit[] mCoughHabit) {

        userName = name;
        userAge = age;
        userGender = mGender;
        this.partnerGender=partnerGender;
        userDiagnosis = mDiagnosis;
        sleepMode = mSleepMode;
        bedroomSize = roomSize;
        smokeHabit = mSmokeStatus;
        coughHabit = mCoughHabit;
    }

    /**
     * This overload leaves partnerGender untouched: on a fresh object it stays null, and on an
     * existing one it keeps its earlier value.
     */
    public final void setProfile(String name, AgeRange age, Gender mGender, Diagnosis[] mDiagnosis,
                            ModeInBedroom mSleepMode, BedroomSize roomSize, SmokingHabit mSmokeStatus,
                            CoughHabit[] mCoughHabit) {
        userName = name;
        userAge = age;
        userGender = mGender;
        userDiagnosis = mDiagnosis;
        sleepMode = mSleepMode;
        bedroomSize = roomSize;
        smokeHabit = mSmokeStatus;
        coughHabit = mCoughHabit;
    }

    public String getUserName()    {
        return userName;
    }

    public int getUserAge() {
        // Throws NullPointerException if userAge is null; with BETWEEN_18_33 set, it returns 2.
        return userAge.getValue();
    }

    public int getUserGender()  {
        // Follows the same null rule as getUserAge; FEMALE gives 1.
        return userGender.getValue();
    }

    public int getPartnerGender() {
        // A missing partner gender is reported as OTHERS, so a null field and an explicit OTHERS
        // both yield 2.
        return partnerGender==null?Gender.OTHERS.getValue():partnerGender.getValue();
    }

    public ArrayList<Integer> getUserDiagnosis()     {
        // A fresh list is built on each call, so changes to it do not reach userDiagnosis. Order
        // follows the array and duplicates are kept, e.g. {ASTHMA, HEALTHY, ASTHMA} gives [0, 3,
        // 0].
        ArrayList<Integer> dis = new ArrayList<>();
        if (userDiagnosis == null) return dis;
        for (Diagnosis d : userDiagnosis) {
            // A null element in the array throws NullPointerException here.
            dis.add(d.getValue());
        }
        return dis;
    }

    public int getSleepMode() {
        // Like the other scalar getters, this throws NullPointerException when sleepMode is null;
        // WITH_PARTNER yields 1.
        return sleepMode.getValue();
    }

    public int getBedroomSize()   {
        return bedroomSize.getValue();
    }

    public int getSmokeHabit() {
        return smokeHabit.getValue();
    }

    public ArrayList<Integer> getCoughHabit() {
        // Built like getUserDiagnosis: a null array gives an empty list, otherwise the codes come
        // in array order, e.g. {MORNING, EVENING} gives [1, 4].
        ArrayList<Integer> habit = new ArrayList<>();
        if (coughHabit == null) return habit;
        for (CoughHabit c : coughHabit) {
            habit.add(c.getValue());
        }
        return habit;
    }

    /**
     * Codes run 0 to 6 in declaration order, so each code equals the constant's ordinal. For
     * example, BETWEEN_34_48 has code 3 and its toString gives "34 - 48".
     */
    public enum AgeRange {
        LESS_13(0),
        BETWEEN_14_17(1),
        BETWEEN_18_33(2),
        BETWEEN_34_48(3),
        BETWEEN_49_64(4),
        BETWEEN_65_78(5),
        GREATER_79(6);

        public final int value;
        AgeRange(int val) {this.value = val;}
        public int getValue() {return this.value;}

        /**
         * Overrides Enum.toString, so string concatenation shows the label rather than the
         * constant name; the switch covers codes 0 to 6.
         */
        public String toString(){
            switch (getValue()) {
                case 0: return "<13";
                case 1: return "14 - 17";
                case 2: return "18 - 33";
                case 3: return "34 - 48";
                case 4: return "49 - 64";
                case 5: return "65 - 78";
                case 6: return "> 79";

                default:
                    throw new IllegalArgumentException();
            }
        }

        /**
         * A linear scan over values(): getEnum(4) returns BETWEEN_49_64, while a code outside 0 to
         * 6, such as 7 or -1, throws IllegalArgumentException.
         */
        public static AgeRange getEnum(int value) {
            for (AgeRange a : AgeRange.values()) {
                if (value == a.getValue()) return a;
            }
            throw new IllegalArgumentException();
        }
    }

    /**
     * Codes run 0 to 2, and getUserGender and getPartnerGender return these codes.
     */
    public enum Gender {
        MALE(0),
        FEMALE(1),
        OTHERS(2);

        public final int value;
        Gender(int val) {this.value = val;}
        public int getValue() {return this.value;}

        public String toString() {
            switch (getValue()) {
                case 0: return "Male";
                case 1: return "Female";
                case 2: return "Others";

                default: throw new IllegalArgumentException();
            }
        }

        /**
         * Works like AgeRange.getEnum: getEnum(2) returns OTHERS, and 3 throws
         * IllegalArgumentException.
         */
        public static Gender getEnum(int value) {
            for (Gender g : Gender.values()) {
                if (value == g.getValue()) return g;
            }
            throw new IllegalArgumentException();
        }
    }

    /**
     * Codes run 0 to 4, and getUserDiagnosis maps each chosen constant to one of them.
     */
    public enum Diagnosis {
        ASTHMA(0),
        CHRONIC_RESPIRATORY_DISEASE(1),
        ACUTE_RESPIRATORY_ISSUES(2),
        HEALTHY(3),
        OTHERS(4);

        public final int value;
        Diagnosis(int val) {this.value = val;}
        public int getValue() {return this.value;}

        public String toString() {
            switch (getValue()) {
                case 0: return "Asthma";
                case 1: return "Chronic Respiratory Disease";
                case 2: return "Acute Respiratory Disease";
                case 3: return "Healthy";
                case 4: return "Others";

                default: throw new IllegalArgumentException();
            }
        }

        /**
         * getEnum(3) returns HEALTHY; codes above 4 or below 0 throw IllegalArgumentException.
         */
        public static Diagnosis getEnum(int value) {
            for (Diagnosis d : Diagnosis.values()) {
                if (value == d.getValue()) return d;
            }
            throw new IllegalArgumentException();
        }
    }

    /**
     * Codes run 0 to 3 and are read back through getSleepMode.
     */
    public enum ModeInBedroom {
        ALONE(0),
        WITH_PARTNER(1),
        SOMETIMES(2),
        OTHERS(3);

        public final int value;
        ModeInBedroom(int val) {this.value = val;}
        public int getValue() {return this.value;}

        public String toString() {
            switch (getValue()) {
                case 0: return "Alone";
                case 1: return "With partner";
                case 2: return "Sometimes";
                case 3: return "Others";

                default: throw new IllegalArgumentException();
            }
        }

        /**
         * getEnum(1) returns WITH_PARTNER; any code outside 0 to 3 throws
         * IllegalArgumentException.
         */
        public static ModeInBedroom getEnum(int value) {
            for (ModeInBedroom b : ModeInBedroom.values()) {
                if (value == b.getValue()) return b;
            }
            throw new IllegalArgumentException();
        }
    }

    /**
     * Codes run 0 to 2, and each label includes an approximate floor area, e.g. MEDIAN shows
     * "Medium (~ 15 m2)".
     */
    public enum BedroomSize {
        SMALL(0),
        MEDIAN(1),
        LARGE(2);

        public final int value;
        BedroomSize(int val) {this.value = val;}
        public int getValue() {return this.value;}

        public String toString() {
            switch (getValue()) {
                case 0: return "Small (~ 10 m2)";
                case 1: return "Medium (~ 15 m2)";
                case 2: return "Large (~ 21 m2)";

                default: throw new IllegalArgumentException();
            }
        }

        /**
         * getEnum(2) returns LARGE, while 3 throws IllegalArgumentException.
         */
        public static BedroomSize getEnum(int value) {
            for (BedroomSize s : BedroomSize.values()) {
                if (value == s.getValue()) return s;
            }
            throw new IllegalArgumentException();
        }
    }

    /**
     * Codes run 0 to 4, from HEAVY_SMOKER to OTHERS, and are read back through getSmokeHabit.
     */
    public enum SmokingHabit {
        HEAVY_SMOKER(0),
        LIGHT_SMOKER(1),
        FORMER_SMOKER(2),
        NEVER_SMOKED(3),
        OTHERS(4);

        public final int value;
        SmokingHabit(int val) {this.value = val;}
        public int getValue() {return this.value;}

        public String toString() {
            switch (getValue()) {
                case 0: return "Heavy smoker";
                case 1: return "Light smoker";
                case 2: return "Former smoker";
                case 3: return "Never smoked";
                case 4: return "Others";

                default: throw new IllegalArgumentException();
            }
        }

        /**
         * getEnum(3) returns NEVER_SMOKED; an unknown code throws IllegalArgumentException.
         */
        public static SmokingHabit getEnum(int value) {
            for (SmokingHabit s : SmokingHabit.values()) {
                if (value == s.getValue()) return s;
            }
            throw new IllegalArgumentException();
        }
    }

    /**
     * Codes run 0 to 4 for times of day. A user may hold several, since coughHabit is an array,
     * and getCoughHabit returns all their codes.
     */
    public enum CoughHabit {
        AT_NIGHT(0),
        MORNING(1),
        NOON(2),
        AFTERNOON(3),
        EVENING(4);

        public final int value;
        CoughHabit(int val) {this.value = val;}
        public int getValue() {return this.value;}

        public String toString() {
            switch (getValue()) {
                case 0: return "At night";
                case 1: return "Morning";
                case 2: return "At noon";
                case 3: return "Afternoon";
                case 4: return "Evening";

                default: throw new IllegalArgumentException();
            }
        }

        /**
         * getEnum(0) returns AT_NIGHT; codes outside 0 to 4 throw IllegalArgumentException.
         */
        public static CoughHabit getEnum(int value) {
            for (CoughHabit c : CoughHabit.values()) {
                if (value == c.getValue()) return c;
            }
            throw new IllegalArgumentException();
        }
    }
}
