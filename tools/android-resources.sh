# (run with bash; Maven calls it as: bash tools/android-resources.sh BASEDIR BUILDDIR)
# Android build step for Maven (run by exec-maven-plugin in generate-sources).
#
#   android-resources.sh BASEDIR BUILDDIR
#
# Reads BUILDDIR/android/main-aars.txt and test-aars.txt (written by dependency:build-classpath,
# ':'-separated, in Maven's resolution order), then:
#   1. unpacks every AAR into BUILDDIR/android/aar/;
#   2. extracts classes.jar and libs/*.jar of the main AARs into BUILDDIR/classes and of the
#      test-only AARs into BUILDDIR/test-classes (Maven never puts an AAR on a class path);
#   3. links src/main/res and every main AAR's res/ with aapt: R.java for the app package and for
#      the library packages (those with res/ or whose classes use their own R) into
#      BUILDDIR/generated-sources/r, and a resource APK
#      BUILDDIR/android/resources.ap_ (resources.arsc + binary manifest + res + assets);
#   4. writes BUILDDIR/test-classes/com/android/tools/test_config.properties for Robolectric.
# Skips 1-3 when nothing changed since the last run.
set -euo pipefail

basedir=$1
build=$2
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

manifest=$basedir/src/main/AndroidManifest.xml
res=$basedir/src/main/res
assets=$basedir/src/main/assets
out=$build/android
gen=$build/generated-sources/r
apk=$out/resources.ap_
stamp=$out/stamp

command -v "$AAPT" >/dev/null 2>&1 || {
  echo "android-resources: '$AAPT' not found; run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || {
  echo "android-resources: $FRAMEWORK not found; run: apt-get install -y android-framework-res" >&2; exit 1; }
[ -f "$manifest" ] || { echo "android-resources: no $manifest" >&2; exit 1; }

app_package=$(grep -o 'package="[^"]*"' "$manifest" | head -n1 | cut -d'"' -f2)

write_test_config() {
  local dir=$build/test-classes/com/android/tools
  mkdir -p "$dir"
  {
    echo "android_merged_manifest=$manifest"
    echo "android_resource_apk=$apk"
    echo "android_custom_package=$app_package"
  } > "$dir/test_config.properties"
}

inputs=$( (cat "$out/main-aars.txt"; echo; cat "$out/test-aars.txt") 2>/dev/null || true)
if [ -f "$stamp" ] && [ -f "$apk" ] && [ "$inputs" == "$(cat "$stamp")" ] &&
   [ -z "$(find "$manifest" "$res" "$assets" "$0" -newer "$stamp" 2>/dev/null | head -n1)" ]; then
  echo "android-resources: up to date"
  write_test_config
  exit 0
fi

rm -rf "$out/aar" "$gen" "$apk"
mkdir -p "$out/aar" "$gen" "$build/classes" "$build/test-classes"

lib_res=()        # -S arguments, in resolution order
lib_packages=()   # --extra-packages

# uses_class JAR STRING: does any class in JAR mention STRING (e.g. androidx/core/R$)?
# (grep -c reads to the end: with pipefail, grep -q would make unzip die of SIGPIPE.)
uses_class() {
  [ -f "$1" ] && unzip -p "$1" | grep -acF "$2" >/dev/null
}

# unpack LISTFILE PREFIX CLASSES_DIR LINK_RES
unpack() {
  local list=$1 prefix=$2 classes=$3 link=$4 i=0 aar dir pkg jar
  [ -s "$list" ] || return 0
  while IFS= read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    i=$((i + 1))
    dir=$out/aar/$(printf '%s%02d-%s' "$prefix" "$i" "$(basename "$aar" .aar)")
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -q -o "$jar" -d "$classes"
    done
    if [ "$link" = yes ]; then
      [ -d "$dir/res" ] && lib_res+=(-S "$dir/res")
      pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" 2>/dev/null | head -n1 | cut -d'"' -f2 || true)
      # An R class is needed for a library package that has resources (app code may use them) or
      # whose classes use their own R.
      if [ -n "$pkg" ] && [ "$pkg" != "$app_package" ] &&
         { [ -d "$dir/res" ] || uses_class "$dir/classes.jar" "${pkg//.//}/R\$"; }; then
        case " ${lib_packages[*]-} " in *" $pkg "*) ;; *) lib_packages+=("$pkg") ;; esac
      fi
    fi
  done < <(tr ':' '\n' < "$list")
}

unpack "$out/main-aars.txt" m "$build/classes" yes
unpack "$out/test-aars.txt" t "$build/test-classes" no
rm -f "$build/classes/META-INF/MANIFEST.MF" "$build/test-classes/META-INF/MANIFEST.MF"

args=(package -f --auto-add-overlay -M "$manifest" -I "$FRAMEWORK" -m -J "$gen" -F "$apk")
[ -d "$res" ] && args+=(-S "$res")
args+=("${lib_res[@]}")
[ -d "$assets" ] && args+=(-A "$assets")
if [ ${#lib_packages[@]} -gt 0 ]; then
  args+=(--extra-packages "$(IFS=:; echo "${lib_packages[*]}")")
fi

echo "android-resources: aapt links $(( ${#lib_res[@]} / 2 )) library res dirs, R for $(( ${#lib_packages[@]} + 1 )) packages"
"$AAPT" "${args[@]}"

printf '%s' "$inputs" > "$stamp"
write_test_config
