// Stands in for the androidx.databinding.DataBinderMapperImpl that the Android data-binding compiler
// generates for an app (there is no such compiler in this Maven build). DataBindingUtil loads it;
// the app has no data-binding layouts, so it maps none of its own.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
    }
}
