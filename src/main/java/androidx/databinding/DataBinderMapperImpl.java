package androidx.databinding;

/**
 * The mapper that DataBindingUtil asks: the app's own layouts, and through its dependencies those
 * of the data binding library.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lorraria.AppDataBinderMapper());
    }
}
