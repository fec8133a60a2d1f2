package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates. It hands every lookup to the app's own mapper and the
 * mappers that one depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dortedex.aar.DataBinderMapperImpl());
  }
}
