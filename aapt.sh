#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, phase initialize): unpacks the AARs that
# maven-dependency-plugin copied to target/aars, puts their classes into the class folders, and
# has Debian's aapt make the R classes and target/resources.ap_ from the app's and the AARs' res.
set -euo pipefail
cd "$(dirname "$0")"
T=target
R=$T/generated-sources/r
mkdir -p $T/classes $T/test-classes/com/android/tools $R
res=() packages=()
for scope in main test; do
  classes=$T/classes; [ $scope = test ] && classes=$T/test-classes
  for aar in $T/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    [ $scope = test ] && [ -e $T/aars/main/$(basename "$aar") ] && continue
    dir=$T/aar/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d $classes
    done
    if [ $scope = main ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
      # aapt refuses a format on an attribute that the framework already defines.
      find "$dir/res" -path '*values*' -name '*.xml' -exec \
        sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
      res+=(-S "$dir/res")
      packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J $R -F $T/resources.ap_
# The first commit holds androidx.cardview.R with the ids that its code was built with.
rm -f $R/androidx/cardview/R.java
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.garridor.apps.frases.bonitas
EOF
