/*
 * Holds the state of a course edit screen: a plain searchText string and six observable strings,
 * each starting empty, for title, description, time text, note, status and label. The constructor
 * only hands the Application to BaseViewModel, and searchText, not being observable, notifies no
 * one when changed.
 */
package app.viewmodel.course;

import android.app.Application;

import androidx.databinding.ObservableField;

import app.base.BaseViewModel;

public final class CourseEditViewModel extends BaseViewModel{
    public String searchText;
    public final ObservableField<String> title = new ObservableField<>("");
    public final ObservableField<String> description = new ObservableField<>("");
    public final ObservableField<String> timeText = new ObservableField<>("");
    public final ObservableField<String> note = new ObservableField<>("");
    public final ObservableField<String> status = new ObservableField<>("");
    public final ObservableField<String> label = new ObservableField<>("");

    public CourseEditViewModel(Application application) {
        super(application);
    }
}
