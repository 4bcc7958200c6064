package androidx.databinding;

/** The app's data-binding component: the data-binding compiler writes it into every app; this app binds no adapters through it. */
public interface DataBindingComponent {
}
