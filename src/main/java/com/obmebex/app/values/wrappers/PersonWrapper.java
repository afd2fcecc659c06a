/*
 * Moves a Person across a Parcel by Java serialization. writeToParcel writes the person as a
 * single serializable value, and CREATOR reads that value back and wraps it again, so the two
 * sides must stay symmetric.
 */
package com.obmebex.app.values.wrappers;

import android.os.Parcel;
import android.os.Parcelable;

import com.obmebex.app.values.Person;

/**
 * Carries a Person in an intent extra, as a Parcelable around the serialized person.
 */
public class PersonWrapper implements Parcelable {
    private final Person person;

    public PersonWrapper(Person person) {
        this.person = person;
    }

    public Person get() {
        return person;
    }

    @Override
    public int describeContents() {
        // Zero: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(person);
    }

    public static final Creator<PersonWrapper> CREATOR = new Creator<PersonWrapper>() {
        @Override
        public PersonWrapper createFromParcel(Parcel source) {
            // The cast holds because writeToParcel writes nothing but the Person.
            return new PersonWrapper((Person) source.readSerializable());
        }

        @Override
        public PersonWrapper[] newArray(int size) {
            return new PersonWrapper[size];
        }
    };
}
