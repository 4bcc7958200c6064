package androidx.databinding;

/**
 * The app's merged mapper, which the data binding compiler would generate: DataBindingUtil creates
 * it by this name and reaches the app's layouts (and, through collectDependencies, the base
 * adapters and the modules' mappers) through com.valsaro.kids.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.valsaro.kids.DataBinderMapperImpl());
  }
}
