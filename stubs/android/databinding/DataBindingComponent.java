// Stand-in for the data-binding runtime (android.databinding:library), which no registry serves.
package android.databinding;

/** The per-binding component hook; the app binds no adapters through it, so it has no members. */
public interface DataBindingComponent {
}
