package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads: it hands each layout to the app's module mappers, which
 * make the binding class for it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.skt.tjuniorparents.DataBinderMapperImpl());
        addMapper(new com.skt.lib_commonmodule.DataBinderMapperImpl());
    }
}
